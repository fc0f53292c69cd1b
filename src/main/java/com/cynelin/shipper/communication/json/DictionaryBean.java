/*
 * Read-only pair of text values, code and name. An entry whose fields were never set reads null
 * for both.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * One entry of a server dictionary (vehicle types and lengths, handling modes, pay types).
 */
public class DictionaryBean implements Serializable {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
