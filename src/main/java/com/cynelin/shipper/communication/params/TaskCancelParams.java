package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * A quote or task to cancel; no screen sends one yet.
 */
public class TaskCancelParams implements Serializable {
}
