package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * One page of the user's orders; no screen reads a field of it yet.
 */
public class MyOrderListData implements Serializable {
}
