package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * The filter of the order list; no screen sends one yet.
 */
public class MyOderListParams implements Serializable {
}
