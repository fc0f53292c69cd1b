package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * The filter of the task list; no screen sends one yet.
 */
public class MyTaskListParams implements Serializable {
}
