/*
 * Carries the saved values of one warehouse so its edit form can be filled: name, region code and
 * full region name, street address, contact and number. The region code, not its display name, is
 * what MyWarehouseParams sends back when the form is saved.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * A warehouse as its edit screen (WarehouseAddActivity) loads it.
 */
public class MyWarehouseToEditData implements Serializable {

    private String warehouseName;
    private String addressCode;
    private String addressAllName;
    private String address;
    private String contacts;
    private String contactNumber;

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public String getAddressAllName() {
        return addressAllName;
    }

    public String getAddress() {
        return address;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactNumber() {
        return contactNumber;
    }
}
