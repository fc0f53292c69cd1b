/*
 * Holds the details of one task as a flat set of properties plus two nested lists of address
 * records, one for delivery addresses and one for take addresses. Every field is private and is
 * reached only through a getter and setter pair that stores or returns the value unchanged, with
 * no validation, parsing or copying. The outer class and both nested classes implement
 * Serializable. The whole object, lists included, can therefore be written out and read back with
 * Java serialization, provided the list implementations stored in it are serializable too. Fields
 * that are never set keep Java defaults: null for strings and lists, 0 for ints.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

/**
 * Instances carry state only. Nothing here ties one field to another, so values such as the
 * address count and the address lists can disagree if a caller sets them separately.
 */
public class MyTaskInfoData implements Serializable {

    /**
     * Cargo quantity, volume and weight are kept as text. Any units or decimal formatting in the
     * incoming value pass through untouched, and whoever needs a number must parse it.
     */
    private String cargoNum;
    private String cargoType;
    private String cargoVolume;
    private String cargoWeight;
    private String carryIntroduce;
    private String deliveryAddress;
    /**
     * A plain int count kept apart from deliverAddressVoList. Nothing updates it when the list
     * changes, so a list of 3 entries can sit beside a count of 0 if only the list was set.
     */
    private int deliveryAddressNum;
    /**
     * All date and time values in this class are strings. Their format is whatever the sender
     * used, so ordering or comparing them needs parsing first.
     */
    private String deliveryTime;
    private String driverCarryDegree;
    private String limitDelivery;
    private String mountGuardDate;
    /**
     * These need-style flags are strings rather than booleans, so a flag is compared as text. An
     * absent flag reads as null, not false.
     */
    private String needDriverCarry;
    private String needDriverCoolie;
    private String needLoading;
    private String needReceipt;
    private String needUnloading;
    private String returnWarehouse;
    /**
     * Status, task nature and task type are int codes whose meanings are not defined in this
     * class. An absent code reads as 0, which cannot be told apart from an explicit 0.
     */
    private int status;
    private String takeAddress;
    private String taskCode;
    private String taskEndTime;
    private String taskId;
    /**
     * Distance is text, not a number, like the cargo measures above.
     */
    private String taskKm;
    private String taskName;
    private int taskNature;
    /**
     * Counts held as int, such as registrations and vehicles, read as 0 when never set.
     */
    private int taskRegisterNum;
    private String taskStartTime;
    private int taskType;
    /**
     * Declared int here, while the task list entry class declares its price as float. Code moving
     * a price from the list form into this field must cast, and the cast drops the fraction: 12.5
     * becomes 12.
     */
    private int transportPrice;
    private int vehicleNum;
    private String vehicleType;
    private String warehouseTime;
    /**
     * Delivery and take addresses are held in two separate lists of two separate classes, even
     * though those classes carry the same fields.
     */
    private List<DeliverAddressVoListBean> deliverAddressVoList;
    private List<TakeAddressVoListBean> takeAddressVoList;

    public String getCargoNum() {
        return cargoNum;
    }

    public void setCargoNum(String cargoNum) {
        this.cargoNum = cargoNum;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public String getCargoVolume() {
        return cargoVolume;
    }

    public void setCargoVolume(String cargoVolume) {
        this.cargoVolume = cargoVolume;
    }

    public String getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(String cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public String getCarryIntroduce() {
        return carryIntroduce;
    }

    public void setCarryIntroduce(String carryIntroduce) {
        this.carryIntroduce = carryIntroduce;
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

    public String getDriverCarryDegree() {
        return driverCarryDegree;
    }

    public void setDriverCarryDegree(String driverCarryDegree) {
        this.driverCarryDegree = driverCarryDegree;
    }

    public String getLimitDelivery() {
        return limitDelivery;
    }

    public void setLimitDelivery(String limitDelivery) {
        this.limitDelivery = limitDelivery;
    }

    public String getMountGuardDate() {
        return mountGuardDate;
    }

    public void setMountGuardDate(String mountGuardDate) {
        this.mountGuardDate = mountGuardDate;
    }

    public String getNeedDriverCarry() {
        return needDriverCarry;
    }

    public void setNeedDriverCarry(String needDriverCarry) {
        this.needDriverCarry = needDriverCarry;
    }

    public String getNeedDriverCoolie() {
        return needDriverCoolie;
    }

    public void setNeedDriverCoolie(String needDriverCoolie) {
        this.needDriverCoolie = needDriverCoolie;
    }

    public String getNeedLoading() {
        return needLoading;
    }

    public void setNeedLoading(String needLoading) {
        this.needLoading = needLoading;
    }

    public String getNeedReceipt() {
        return needReceipt;
    }

    public void setNeedReceipt(String needReceipt) {
        this.needReceipt = needReceipt;
    }

    public String getNeedUnloading() {
        return needUnloading;
    }

    public void setNeedUnloading(String needUnloading) {
        this.needUnloading = needUnloading;
    }

    public String getReturnWarehouse() {
        return returnWarehouse;
    }

    public void setReturnWarehouse(String returnWarehouse) {
        this.returnWarehouse = returnWarehouse;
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

    public int getTransportPrice() {
        return transportPrice;
    }

    public void setTransportPrice(int transportPrice) {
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

    /**
     * Returns the stored list itself, so adding or removing entries through the returned reference
     * changes this object. It is null until a list is set.
     */
    public List<DeliverAddressVoListBean> getDeliverAddressVoList() {
        return deliverAddressVoList;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes the caller
     * makes to that list show through this object.
     */
    public void setDeliverAddressVoList(List<DeliverAddressVoListBean> deliverAddressVoList) {
        this.deliverAddressVoList = deliverAddressVoList;
    }

    public List<TakeAddressVoListBean> getTakeAddressVoList() {
        return takeAddressVoList;
    }

    public void setTakeAddressVoList(List<TakeAddressVoListBean> takeAddressVoList) {
        this.takeAddressVoList = takeAddressVoList;
    }

    /**
     * One delivery address entry. Province, city and county are each held as a code and name pair,
     * alongside a free-form address line.
     */
    public static class DeliverAddressVoListBean implements Serializable {

        private String address;
        /**
         * Codes are strings, so leading zeros survive. A name is not derived from its code here,
         * so the two can disagree if they are set separately.
         */
        private String cityCode;
        private String cityName;
        private String countyCode;
        private String countyName;
        private String provinceCode;
        private String provinceName;
        /**
         * An int code whose meaning is not defined here; it is 0 when absent.
         */
        private int takeGiveType;
        /**
         * Links the entry to its address record and to its task. Nothing checks that taskId
         * matches the enclosing MyTaskInfoData's taskId.
         */
        private String taskAddressId;
        private String taskId;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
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

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }

    /**
     * Has the same fields and accessors as DeliverAddressVoListBean but is a distinct type. An
     * entry from one list cannot be put into the other without copying it field by field.
     */
    public static class TakeAddressVoListBean implements Serializable {

        private String address;
        private String cityCode;
        private String cityName;
        private String countyCode;
        private String countyName;
        private String provinceCode;
        private String provinceName;
        private int takeGiveType;
        private String taskAddressId;
        private String taskId;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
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

        /**
         * As in the delivery entry, this id is stored independently of the outer task id.
         */
        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }
}
