/*
 * Groups warehouse address entries into two lists, one for unloading points and one for loading
 * points. Each entry is an AddressVoListBean holding address, contact and identifier strings plus
 * an int type flag. The outer class only stores and returns the list references it is given; its
 * setters assign the caller's list directly rather than copying it. Nothing checks that an entry's
 * takeGiveType agrees with the list it sits in.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

public class WareHouseData implements Serializable {


    private List<AddressVoListBean> deliverAddressVoList; //卸货点列表
    private List<AddressVoListBean> takeAddressVoList; //装货点列表

    /**
     * Returns null until setDeliverAddressVoList runs, so callers that iterate must handle that
     * case; the same applies to getTakeAddressVoList.
     */
    public List<AddressVoListBean> getDeliverAddressVoList() {
        return deliverAddressVoList;
    }

    public void setDeliverAddressVoList(List<AddressVoListBean> deliverAddressVoList) {
        this.deliverAddressVoList = deliverAddressVoList;
    }

    public List<AddressVoListBean> getTakeAddressVoList() {
        return takeAddressVoList;
    }

    public void setTakeAddressVoList(List<AddressVoListBean> takeAddressVoList) {
        this.takeAddressVoList = takeAddressVoList;
    }

    /**
     * The nested bean is static, so entries can be built without an outer instance.
     */
    public static class AddressVoListBean implements Serializable {
        /**
         * address : 地址
         * contactNumber : 联系电话
         * contacts : 联系人
         * takeGiveType : 是否为装货(1：是，2：卸货)
         * taskAddressId : 仓库地址ID
         * warehouseName : 仓库名字
         */

        private String address;
        private String contactNumber;
        private String contacts;
        /**
         * Primitive int, so an entry whose flag was never set reads 0, a value the key list above
         * does not name.
         */
        private int takeGiveType;
        private String taskAddressId;
        private String warehouseName;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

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

        public String getTaskAddressId() {
            return taskAddressId;
        }

        public void setTaskAddressId(String taskAddressId) {
            this.taskAddressId = taskAddressId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }
    }
}
