/*
 * Carries the full detail of one task: cargo, pickup and delivery information, service
 * requirements, price, timing and two lists of structured addresses. Every accessor is a plain
 * field read or write with no validation or conversion, so ints start at 0 and Strings and lists
 * start at null. The two address classes have identical fields, and nothing here ties an entry's
 * takeGiveType to the list it sits in. Like the other classes here, it implements Serializable
 * with no declared serialVersionUID, so changing the field set breaks reading older serialized
 * copies.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing here renames fields, so under a name-based mapper each field name is the JSON key it is
 * filled from. Renaming any field, even to match a similar one in TaskCelData, changes which key
 * supplies it.
 */
public class TaskInfoData implements Serializable {
    private String cargoNum;
    private String cargoType;
    private String cargoVolume;
    private String cargoWeight;
    private String carryIntroduce;
    /**
     * deliveryAddress is a single String while deliverAddressVoList holds structured entries, and
     * nothing here keeps the two in step. deliveryAddressNum is stored as sent rather than taken
     * from that list's size.
     */
    private String deliveryAddress;
    private int deliveryAddressNum;
    private String deliveryTime;
    /**
     * Kept separate from deliveryTime. Both are free-form Strings, and neither is parsed or
     * checked against the other.
     */
    private String deliveryTimeAll;
    private String driverCarryDegree;
    /**
     * limitDelivery, needDriverCarry, needDriverCoolie, needLoading, needReceipt, needUnloading
     * and returnWarehouse are Strings, not booleans. A test on any of them must compare text, and
     * a null left by an absent key must be handled before calling equals on it.
     */
    private String limitDelivery;
    private String mountGuardDate;
    private String needDriverCarry;
    private String needDriverCoolie;
    private String needLoading;
    private String needReceipt;
    private String needUnloading;
    private String returnWarehouse;
    /**
     * status, taskNature, taskNatureIcon, taskType and the int counters below have no named
     * constants or range checks. Because 0 is both the default and a possible sent value, the two
     * cannot be told apart after parsing.
     */
    private int status;
    private String takeAddress;
    private String taskCode;
    private String taskId;
    private String taskKm;
    private String taskName;
    private int taskNature;
    private int taskNatureIcon;
    /**
     * Held as an int, unlike the String transportPrice in TaskCelData, so code moving a price
     * between the two must convert it; for example, Integer.parseInt("300") gives 300.
     */
    private int taskPrice;
    private int taskRegisterNum;
    private int taskType;
    private int vehicleNum;
    private String vehicleType;
    /**
     * taskEndTime and taskStartTime are unparsed Strings like the other times here, and the class
     * does not check that the start comes before the end.
     */
    private String taskEndTime;
    private String taskStartTime;

    private String warehouseTime;
    /**
     * Both lists stay null until set. The setters keep the caller's list reference and the getters
     * return it, so edits through either path change this object's contents.
     */
    private List<DeliverAddressVo> deliverAddressVoList;
    private List<TakeAddressVo> takeAddressVoList;

    public String getDeliveryTimeAll() {
        return deliveryTimeAll;
    }

    public void setDeliveryTimeAll(String deliveryTimeAll) {
        this.deliveryTimeAll = deliveryTimeAll;
    }

    public int getTaskNatureIcon() {
        return taskNatureIcon;
    }

    public void setTaskNatureIcon(int taskNatureIcon) {
        this.taskNatureIcon = taskNatureIcon;
    }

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

    public int getTaskPrice() {
        return taskPrice;
    }

    public void setTaskPrice(int taskPrice) {
        this.taskPrice = taskPrice;
    }

    public int getTaskRegisterNum() {
        return taskRegisterNum;
    }

    public void setTaskRegisterNum(int taskRegisterNum) {
        this.taskRegisterNum = taskRegisterNum;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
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

    public List<DeliverAddressVo> getDeliverAddressVoList() {
        return deliverAddressVoList;
    }

    public void setDeliverAddressVoList(List<DeliverAddressVo> deliverAddressVoList) {
        this.deliverAddressVoList = deliverAddressVoList;
    }

    public List<TakeAddressVo> getTakeAddressVoList() {
        return takeAddressVoList;
    }

    public void setTakeAddressVoList(List<TakeAddressVo> takeAddressVoList) {
        this.takeAddressVoList = takeAddressVoList;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public String getTaskStartTime() {
        return taskStartTime;
    }

    public void setTaskStartTime(String taskStartTime) {
        this.taskStartTime = taskStartTime;
    }

    /**
     * Non-static inner class, so every instance holds a hidden reference to an enclosing
     * TaskInfoData, and direct construction needs one, as in info.new DeliverAddressVo(). It is
     * package-private, so code outside this package cannot name the type.
     */
    class DeliverAddressVo implements Serializable {
        private String address;
        /**
         * Each place level comes as a code and name pair. Nothing here checks that a code matches
         * its name, or that the county, city and province belong together.
         */
        private String cityCode;
        private String cityName;
        private String countyCode;
        private String countyName;
        private String provinceCode;
        private String provinceName;
        /**
         * Raw int code with no constants. It is stored independently of which list holds the
         * address, so a reader cannot rely on it to match that list.
         */
        private int takeGiveType;
        /**
         * Both IDs are opaque Strings, and nothing here ties this taskId to the enclosing object's
         * taskId, so they differ whenever the data does.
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
     * Has the same fields and accessors as DeliverAddressVo but is a distinct type, so an entry of
     * one cannot go into the other's list without copying each field. It is likewise a non-static,
     * package-private inner class that needs an enclosing TaskInfoData.
     */
    class TakeAddressVo implements Serializable {
        private String address;
        private String cityCode;
        private String cityName;
        private String countyCode;
        private String countyName;
        private String provinceCode;
        private String provinceName;
        /**
         * As in DeliverAddressVo, this code is kept per address and is never checked against the
         * list that holds the entry.
         */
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

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }
}
