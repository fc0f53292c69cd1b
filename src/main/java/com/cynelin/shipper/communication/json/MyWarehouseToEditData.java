package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * A warehouse as its edit screen loads it; no screen reads a field of it yet.
 */
public class MyWarehouseToEditData implements Serializable {
}
