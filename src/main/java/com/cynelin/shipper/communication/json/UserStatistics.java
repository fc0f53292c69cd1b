/*
 * Holds six counts that are received and returned as Strings with no parsing or validation; each
 * is null until set.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so adding, removing or retyping a
 * field stops older serialized copies from being read back.
 */
public class UserStatistics implements Serializable {

    /**
     * Because every count is a String, arithmetic needs parsing. For example,
     * Integer.parseInt("12") gives 12, while a null or non-numeric value throws
     * NumberFormatException, so check each value before summing.
     */
    private String infoBookCount;
    private String infoCount;
    private String infoExpireCount;
    private String storehouseBookCount;
    private String storehouseCount;
    private String warehouseCount;

    public String getInfoBookCount() {
        return infoBookCount;
    }

    public void setInfoBookCount(String infoBookCount) {
        this.infoBookCount = infoBookCount;
    }

    public String getInfoCount() {
        return infoCount;
    }

    public void setInfoCount(String infoCount) {
        this.infoCount = infoCount;
    }

    public String getInfoExpireCount() {
        return infoExpireCount;
    }

    public void setInfoExpireCount(String infoExpireCount) {
        this.infoExpireCount = infoExpireCount;
    }

    public String getStorehouseBookCount() {
        return storehouseBookCount;
    }

    public void setStorehouseBookCount(String storehouseBookCount) {
        this.storehouseBookCount = storehouseBookCount;
    }

    public String getStorehouseCount() {
        return storehouseCount;
    }

    public void setStorehouseCount(String storehouseCount) {
        this.storehouseCount = storehouseCount;
    }

    public String getWarehouseCount() {
        return warehouseCount;
    }

    public void setWarehouseCount(String warehouseCount) {
        this.warehouseCount = warehouseCount;
    }
}
