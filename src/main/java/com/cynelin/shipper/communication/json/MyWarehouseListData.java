/*
 * Holds one page of warehouses as it arrives: this page's number, the count of pages, and the
 * warehouses on it. Each warehouse has the userWarehouseId that MyWarehouseParams carries when it
 * is updated, its name, its full region name, its street address and a contact with a number. Only
 * deserialization fills the fields.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's warehouses.
 */
public class MyWarehouseListData implements Serializable {

    private int page;
    private int sumPage;
    private List<BookListBean> bookList;

    public int getPage() {
        return page;
    }

    public int getSumPage() {
        return sumPage;
    }

    public List<BookListBean> getBookList() {
        return bookList;
    }

    /** One warehouse. */
    public static class BookListBean implements Serializable {

        private String userWarehouseId;
        private String warehouseName;
        /**
         * The full region name is kept apart from the street address in address.
         */
        private String addressAllName;
        private String address;
        private String contacts;
        private String contactNumber;

        public String getUserWarehouseId() {
            return userWarehouseId;
        }

        public String getWarehouseName() {
            return warehouseName;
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
}
