/*
 * A Serializable region, so it can travel in an Intent or Bundle. It has getters only, with no
 * setters or constructor taking values.
 */
package com.cynelin.shipper.vo;

import java.io.Serializable;

/**
 * A region: level 1 to 3 (province, city, county), name and code.
 */
public class AreaBean implements Serializable {

    private int level;
    private String name;
    private String code;

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
