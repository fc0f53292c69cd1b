/*
 * Defines one untyped conversion from an Object value to another Object.
 */
package com.cynelin.shipper.convert;

public interface Converter {

    public Object convert(Object value);
}
