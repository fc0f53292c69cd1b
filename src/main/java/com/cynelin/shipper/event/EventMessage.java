/*
 * Mutable key-value pair for an event. The value is an untyped Object, so a receiver casts it
 * according to the key.
 */
package com.cynelin.shipper.event;

public class EventMessage {

    private String key;
    private Object value;

    public EventMessage(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
