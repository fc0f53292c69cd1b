/*
 * Stores contact details, a warehouse name, an int type code and a list of sub-entries, each
 * pairing an order transport ID and remarks with two untyped values. Nothing is validated or
 * derived: ints default to 0, and Strings and the list default to null until set.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

public class TransPhotosData implements Serializable {

    private String contactNumber;
    private String contacts;
    private int takeGiveType;
    private String warehouseName;
    /**
     * The setter keeps the caller's list and the getter returns that same reference, so callers
     * must check for null, and changes through either path show here.
     */
    private List<OrderTransportSubPhotosListBean> orderTransportSubPhotosList;

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public int getTakeGiveType() {
        return takeGiveType;
    }

    public void setTakeGiveType(int takeGiveType) {
        this.takeGiveType = takeGiveType;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public List<OrderTransportSubPhotosListBean> getOrderTransportSubPhotosList() {
        return orderTransportSubPhotosList;
    }

    public void setOrderTransportSubPhotosList(List<OrderTransportSubPhotosListBean> orderTransportSubPhotosList) {
        this.orderTransportSubPhotosList = orderTransportSubPhotosList;
    }

    public static class OrderTransportSubPhotosListBean implements Serializable{
        private String orderTransportId;
        private String remarks;
        /**
         * Both this field and transportTime are declared as Object, so their runtime type is
         * whatever the setter or deserializer supplied. Under Gson that is a String, Double, List
         * or Map depending on the JSON, so check with instanceof before casting.
         */
        private Object transportPhotos;
        private Object transportTime;

        public String getOrderTransportId() {
            return orderTransportId;
        }

        public void setOrderTransportId(String orderTransportId) {
            this.orderTransportId = orderTransportId;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public Object getTransportPhotos() {
            return transportPhotos;
        }

        public void setTransportPhotos(Object transportPhotos) {
            this.transportPhotos = transportPhotos;
        }

        public Object getTransportTime() {
            return transportTime;
        }

        public void setTransportTime(Object transportTime) {
            this.transportTime = transportTime;
        }
    }
}
