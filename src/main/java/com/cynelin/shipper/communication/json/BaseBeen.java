package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * The request data a presenter may hand to the Retrofit it builds; none is handed on yet.
 */
public class BaseBeen implements Serializable {
}
