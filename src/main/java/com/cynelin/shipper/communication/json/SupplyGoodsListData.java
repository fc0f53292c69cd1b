/*
 * Carries one page of results: a page number, a page size, a total page count, and the list of
 * BookListBean entries for that page. BookListBean is a static nested Serializable bean whose
 * fields are mostly Strings, with a few int counters and status codes. Every getter and setter
 * passes its value through unchanged, so no paging arithmetic or range check happens here.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

public class SupplyGoodsListData implements Serializable {

    /**
     * page, pageSize and sumPage are never cross-checked, so nothing stops page from exceeding
     * sumPage. On an unfilled instance all three are 0, so a test such as page < sumPage is
     * already false before any data arrives.
     */
    private int page;
    private int pageSize;
    private int sumPage;
    /**
     * bookList is null until set, and getBookList returns the stored reference. Callers must
     * null-check it, and any change made to the returned list alters this object.
     */
    private List<BookListBean> bookList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getSumPage() {
        return sumPage;
    }

    public void setSumPage(int sumPage) {
        this.sumPage = sumPage;
    }

    public List<BookListBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookListBean> bookList) {
        this.bookList = bookList;
    }

    /**
     * Because it is static, an instance exists without an outer SupplyGoodsListData and can be
     * serialized on its own.
     */
    public static class BookListBean implements Serializable{
        private String cargoType; //货物类型
        /**
         * cargoWeight, transportPrice and vehicleLength are Strings here, unlike the int
         * transportPrice in RegisterDisplayData. Sorting them as text puts "10" before "9", so
         * they must be parsed for any numeric work.
         */
        private String cargoWeight;
        /**
         * clickNum, contactRecordNum and shareNum are ints that default to 0. Nothing here
         * increments them; they change only through their setters.
         */
        private int clickNum;
        private int contactRecordNum;
        private String deliveryAddress;
        private String handlingMode;
        private String loadingTime;
        private int shareNum;
        private String takeAddress;
        private String taskId;
        private String transportPrice;
        private String unloadingTime;
        private String vehicleType;
        /**
         * infoStatusNote is a String and infoStatus an int, each set separately, so nothing here
         * keeps them in step. status is a further int with no link to either.
         */
        private String infoStatusNote;
        private int infoStatus;
        private int status;
        private String vehicleLength;//车长需求

        public String getVehicleLength() {
            return vehicleLength;
        }

        public void setVehicleLength(String vehicleLength) {
            this.vehicleLength = vehicleLength;
        }

        public String getCargoType() {
            return cargoType;
        }

        public void setCargoType(String cargoType) {
            this.cargoType = cargoType;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(String cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public int getClickNum() {
            return clickNum;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public int getContactRecordNum() {
            return contactRecordNum;
        }

        public void setContactRecordNum(int contactRecordNum) {
            this.contactRecordNum = contactRecordNum;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        public String getHandlingMode() {
            return handlingMode;
        }

        public void setHandlingMode(String handlingMode) {
            this.handlingMode = handlingMode;
        }

        public String getLoadingTime() {
            return loadingTime;
        }

        public void setLoadingTime(String loadingTime) {
            this.loadingTime = loadingTime;
        }

        public int getShareNum() {
            return shareNum;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }

        public String getTakeAddress() {
            return takeAddress;
        }

        public void setTakeAddress(String takeAddress) {
            this.takeAddress = takeAddress;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTransportPrice() {
            return transportPrice;
        }

        public void setTransportPrice(String transportPrice) {
            this.transportPrice = transportPrice;
        }

        public String getUnloadingTime() {
            return unloadingTime;
        }

        public void setUnloadingTime(String unloadingTime) {
            this.unloadingTime = unloadingTime;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getInfoStatusNote() {
            return infoStatusNote;
        }

        public void setInfoStatusNote(String infoStatusNote) {
            this.infoStatusNote = infoStatusNote;
        }

        public int getInfoStatus() {
            return infoStatus;
        }

        public void setInfoStatus(int infoStatus) {
            this.infoStatus = infoStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
