package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * A quote for a task; no screen sends one yet.
 */
public class TaskRegisterParams implements Serializable {
}
