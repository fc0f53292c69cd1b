package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * A position report; no screen sends one yet.
 */
public class PositionParams implements Serializable {
}
