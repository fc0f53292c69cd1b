/*
 * Models one page of a task list: paging numbers plus a list of summary entries, each a flat
 * record of one task with its progress counts. The outer class only stores the paging values and
 * the list; nothing computes or checks one from another. Both classes implement Serializable, so a
 * page can be serialized whole, provided the stored list type is serializable. Unset ints read as
 * 0 and unset references as null.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单列表
 */
public class MyTaskListData implements Serializable {

    /**
     * page, pageSize and sumPage are stored exactly as given. For example, page 4 with sumPage 3
     * is accepted, so callers that page forward must compare the two themselves.
     */
    private int page;
    private int pageSize;
    private int sumPage;
    /**
     * Null until set, so a reader must handle null as well as an empty list.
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

    /**
     * Returns the live list, not a copy; changes made through it alter this page.
     */
    public List<BookListBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookListBean> bookList) {
        this.bookList = bookList;
    }

    /**
     * One summary row of a task: a subset of the fields in MyTaskInfoData plus progress counters
     * and registration details.
     */
    public static class BookListBean implements Serializable {

        private String cargoWeight;
        private String deliveryAddress;
        private int deliveryAddressNum;
        /**
         * Delivery status is text while status is an int code. The two are separate fields, and
         * nothing keeps them consistent.
         */
        private String deliveryStatus;
        private String deliveryTime;
        /**
         * Times, including the next delivery time and the registration time, stay as strings in
         * the sender's format.
         */
        private String nextDeliveryTime;
        private String registerTime;
        private int status;
        private String takeAddress;
        private String taskCode;
        private String taskId;
        private String taskKm;
        private String taskName;
        private int taskNature;
        /**
         * An int stored separately from taskNature; nothing here derives one from the other.
         */
        private int taskNatureIcon;
        private String taskRegisterId;
        private int taskType;
        /**
         * A float here but an int in the task detail class. A float holds a value such as 12.5
         * exactly, but not every decimal amount: 0.1 is stored only approximately.
         */
        private float transportPrice;
        private String vehicleType;
        private String warehouseTime;
        /**
         * finishNum, exceptionNum and taskNum are independent ints. Nothing ensures finishNum plus
         * exceptionNum stays within taskNum, so a row with 5 finished and 2 exceptions against a
         * total of 6 is kept as given.
         */
        private int finishNum;
        private int exceptionNum;
        private int taskNum;

        public int getExceptionNum() {
            return exceptionNum;
        }

        public void setExceptionNum(int exceptionNum) {
            this.exceptionNum = exceptionNum;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(String cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        public int getDeliveryAddressNum() {
            return deliveryAddressNum;
        }

        public void setDeliveryAddressNum(int deliveryAddressNum) {
            this.deliveryAddressNum = deliveryAddressNum;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public void setFinishNum(int finishNum) {
            this.finishNum = finishNum;
        }

        public String getNextDeliveryTime() {
            return nextDeliveryTime;
        }

        public void setNextDeliveryTime(String nextDeliveryTime) {
            this.nextDeliveryTime = nextDeliveryTime;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTakeAddress() {
            return takeAddress;
        }

        public void setTakeAddress(String takeAddress) {
            this.takeAddress = takeAddress;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskKm() {
            return taskKm;
        }

        public void setTaskKm(String taskKm) {
            this.taskKm = taskKm;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getTaskNature() {
            return taskNature;
        }

        public void setTaskNature(int taskNature) {
            this.taskNature = taskNature;
        }

        public String getTaskRegisterId() {
            return taskRegisterId;
        }

        public void setTaskRegisterId(String taskRegisterId) {
            this.taskRegisterId = taskRegisterId;
        }

        public int getTaskNum() {
            return taskNum;
        }

        public void setTaskNum(int taskNum) {
            this.taskNum = taskNum;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public float getTransportPrice() {
            return transportPrice;
        }

        public void setTransportPrice(float transportPrice) {
            this.transportPrice = transportPrice;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getWarehouseTime() {
            return warehouseTime;
        }

        public void setWarehouseTime(String warehouseTime) {
            this.warehouseTime = warehouseTime;
        }

        public int getTaskNatureIcon() {
            return taskNatureIcon;
        }

        public void setTaskNatureIcon(int taskNatureIcon) {
            this.taskNatureIcon = taskNatureIcon;
        }

        /**
         * Returns the text status exactly as stored, with no mapping to or from the int status.
         */
        public String getDeliveryStatus() {
            return deliveryStatus;
        }

        public void setDeliveryStatus(String deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }
    }
}
