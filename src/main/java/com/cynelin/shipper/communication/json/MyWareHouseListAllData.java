/*
 * Wraps a list of warehouse entries, each holding a name, a free-form address, a full address name
 * and an address code, all as strings. The list field is named bookList even though it holds
 * DataBean warehouse records. Its getter returns the stored list itself and is null until set.
 * Both classes implement Serializable.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

/**
 * 我的仓库列表(不分页)
 */
public class MyWareHouseListAllData implements Serializable {

    private List<DataBean> bookList;

    public List<DataBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<DataBean> bookList) {
        this.bookList = bookList;
    }

    public static class DataBean implements Serializable {

        private String address;
        private String addressAllName;
        /**
         * The code is a string kept as given and is not checked against addressAllName.
         */
        private String addressCode;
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

        public String getAddressCode() {
            return addressCode;
        }

        public void setAddressCode(String addressCode) {
            this.addressCode = addressCode;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }
    }
}
