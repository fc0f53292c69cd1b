/*
 * Holds one page of task listings: paging counters plus a list of per-task summary entries, each
 * exposed through plain getter and setter pairs. Nothing is computed or validated, and every
 * getter returns exactly what the matching setter or a reflective deserializer stored. A fresh
 * instance has 0 in each int field and null in each String and in the list. Both classes implement
 * Serializable without declaring serialVersionUID, so the JVM derives one from the field layout,
 * and adding, removing or retyping a field stops older serialized copies from being read back.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

/**
 * No field carries a naming annotation, so a name-based mapper such as Gson (used elsewhere in
 * this package) matches JSON keys to these field names exactly. Renaming a field changes which key
 * fills it.
 */
public class TaskCelData implements Serializable {
    private int page;
    private int pageSize;
    /**
     * These three counters are stored as received and are never recomputed from each other or from
     * the list size. An absent value reads as 0, which cannot be told apart from a sent 0.
     */
    private int sumPage;
    /**
     * This list stays null unless set, so check for null before iterating. The setter keeps the
     * caller's list reference and the getter returns that same reference, so edits through either
     * path change this object.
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
     * Static nested class, so entries can be created and deserialized without a TaskCelData
     * instance. It shares many field names with TaskInfoData but holds the price as the String
     * transportPrice rather than an int, so values must be converted when moving between the two.
     */
    public static class BookListBean implements Serializable{
        private String taskId;
        private String taskName;
        private String taskKm;
        private String taskCode;
        /**
         * taskType, taskNature, taskNatureIcon and status are raw int codes with no constants or
         * range checks here, and each reads as 0 when absent.
         */
        private int taskType;
        private int taskNature;
        private int taskNatureIcon;
        private int taskRegisterNum;
        private int status;
        /**
         * Every time and date in this class is an unparsed String, so ordering or comparing them
         * needs the caller to parse them first.
         */
        private String warehouseTime;
        private String takeAddress;
        private String deliveryAddress;
        /**
         * Weight, distance (taskKm) and price are Strings as well, so arithmetic needs parsing.
         * For example, Double.parseDouble("12.5") gives 12.5, while a null or non-numeric value
         * throws.
         */
        private String cargoWeight;
        private int deliveryAddressNum;
        private String deliveryTime;
        private String vehicleType;
        private int vehicleNum;
        private String transportPrice;
        private String taskStartTime;
        private String taskEndTime;
        private String publishTime;

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getTaskNatureIcon() {
            return taskNatureIcon;
        }

        public void setTaskNatureIcon(int taskNatureIcon) {
            this.taskNatureIcon = taskNatureIcon;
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

        public String getTaskEndTime() {
            return taskEndTime;
        }

        public void setTaskEndTime(String taskEndTime) {
            this.taskEndTime = taskEndTime;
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

        public int getTaskRegisterNum() {
            return taskRegisterNum;
        }

        public void setTaskRegisterNum(int taskRegisterNum) {
            this.taskRegisterNum = taskRegisterNum;
        }

        public String getTaskStartTime() {
            return taskStartTime;
        }

        public void setTaskStartTime(String taskStartTime) {
            this.taskStartTime = taskStartTime;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public String getTransportPrice() {
            return transportPrice;
        }

        public void setTransportPrice(String transportPrice) {
            this.transportPrice = transportPrice;
        }

        public int getVehicleNum() {
            return vehicleNum;
        }

        public void setVehicleNum(int vehicleNum) {
            this.vehicleNum = vehicleNum;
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
    }
}
