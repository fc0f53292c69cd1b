/*
 * Carries the warehouse form to the server. userWarehouseId names the warehouse being updated, and
 * the rest are the form's values, with the region sent as addressCode rather than its display
 * name.
 */
package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * A warehouse to add, or to update under its userWarehouseId (WarehouseAddActivity).
 */
public class MyWarehouseParams implements Serializable {

    /**
     * Only setters exist, so app code fills the object and nothing here reads it back.
     */
    private String userWarehouseId;
    private String warehouseName;
    private String addressCode;
    private String address;
    private String contacts;
    private String contactNumber;

    public void setUserWarehouseId(String userWarehouseId) {
        this.userWarehouseId = userWarehouseId;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }
}
