package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * A warehouse to add or update; no screen sends one yet.
 */
public class MyWarehouseParams implements Serializable {
}
