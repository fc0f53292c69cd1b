/*
 * Stores the details of one warehouse: its id, name, address text and one contact. Each field has
 * a plain getter and setter with no validation. It implements Serializable, so it can be passed
 * whole by Java serialization.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * 仓库详情
 */

public class MyWarehouseQueryData implements Serializable {

    private String address;
    private String addressAllName;
    /**
     * Held as a long, so only the numeric value survives. Leading zeros or a plus sign are lost,
     * and an unset number reads as 0.
     */
    private long contactNumber;
    private String contacts;
    /**
     * Text id of the warehouse, null until set.
     */
    private String userWarehouseId;
    private String warehouseName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressAllName() {
        return addressAllName;
    }

    public void setAddressAllName(String addressAllName) {
        this.addressAllName = addressAllName;
    }

    public long getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(long contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getUserWarehouseId() {
        return userWarehouseId;
    }

    public void setUserWarehouseId(String userWarehouseId) {
        this.userWarehouseId = userWarehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}
