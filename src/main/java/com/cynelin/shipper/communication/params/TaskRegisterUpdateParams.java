package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * A changed quote; no screen sends one yet.
 */
public class TaskRegisterUpdateParams implements Serializable {
}
