package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * A registration; no screen sends one yet.
 */
public class RegisterParams implements Serializable {
}
