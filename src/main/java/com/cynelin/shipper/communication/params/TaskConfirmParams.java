package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * A task to confirm; no screen sends one yet.
 */
public class TaskConfirmParams implements Serializable {
}
