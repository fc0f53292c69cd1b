/*
 * Carries the id of one order. Set it with setOrderId before sending, because nothing else sets
 * it.
 */
package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * The order to load.
 */
public class OrderParams implements Serializable {

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
