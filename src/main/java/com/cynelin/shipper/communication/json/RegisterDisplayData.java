/*
 * Holds one task record together with one attached vehicle as a mutable bean whose fields are read
 * and written only through matching getters and setters. RegisterDisplayData carries the task
 * values and a single VehicleVoBean reference. The nested static class carries the vehicle values
 * and needs no outer instance, so it can be created and filled on its own before setVehicleVo
 * links it. Both classes implement Serializable, so a task and its vehicle can be written out and
 * read back as one object graph. No method validates, converts or copies anything, so each getter
 * returns exactly what its setter last stored.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one leaves every int at 0 and every
 * String and vehicleVo at null until a setter runs. Code that reads before filling must handle
 * those defaults. No serialVersionUID is declared, so the runtime computes one from the class
 * shape. Adding, removing or retyping a field therefore changes it, and copies serialized under
 * the earlier shape then fail to deserialize.
 */
public class RegisterDisplayData implements Serializable{

    private String deliveryRequirement; //装货要求
    private String taskCode;
    private String taskId;
    private String taskName;
    /**
     * taskNature, taskType and transportPrice are plain ints with no range check. An unset value
     * reads as 0 and cannot be told apart from a real 0.
     */
    private int taskNature;
    private int taskType;
    private int transportPrice;
    /**
     * This is the only link from a task to its vehicle, and it stays null until setVehicleVo is
     * called. Code that reads vehicle details through getVehicleVo() must check for null first.
     */
    private VehicleVoBean vehicleVo;

    /**
     * Nothing in this class fills it from another field or derives it from taskNature. Whoever
     * changes taskNature must also set this value if the two are to stay in step.
     */
    private int taskNatureIcon;  //用于显示时的图标id

    public int getTaskNatureIcon() {
        return taskNatureIcon;
    }

    public void setTaskNatureIcon(int taskNatureIcon) {
        this.taskNatureIcon = taskNatureIcon;
    }

    public String getDeliveryRequirement() {
        return deliveryRequirement;
    }

    public void setDeliveryRequirement(String deliveryRequirement) {
        this.deliveryRequirement = deliveryRequirement;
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

    /**
     * Returns the stored reference itself, so changes made through it show up in this task's
     * vehicle.
     */
    public VehicleVoBean getVehicleVo() {
        return vehicleVo;
    }

    /**
     * Stores the given object by reference, with no copy; passing null detaches the vehicle from
     * the task.
     */
    public void setVehicleVo(VehicleVoBean vehicleVo) {
        this.vehicleVo = vehicleVo;
    }

    /**
     * Because the class is static, it holds no hidden reference to a RegisterDisplayData and can
     * be serialized alone. It must itself be Serializable, because writing a task whose vehicleVo
     * held a non-serializable object would throw NotSerializableException.
     */
    public static class VehicleVoBean implements Serializable{

        /**
         * authStatus and status are separate ints with no link between them in this code, and both
         * default to 0.
         */
        private int authStatus;
        private String brandModel;
        /**
         * carryingCapacity and thirdInsurancePrice are ints, so a fractional amount must be
         * converted to a whole number before it can be passed to their setters.
         */
        private int carryingCapacity;
        /**
         * The photo fields and the *Vld fields are plain Strings. Nothing here parses, splits or
         * checks their content, so their format depends entirely on whoever fills them.
         */
        private String drivingLicensePhotos;
        private String drivingLicenseSecondPhotos;
        private String drivingLicenseVld;
        private String engineNo;
        private String insurancePhotos;
        private String insuranceVld;
        private String owner;
        private String passCheckPhotos;
        private String passCheckVld;
        private int status;
        private int thirdInsurancePrice;
        private String transportCertificatePhotos;
        private String transportCertificateVld;
        private String vehicleCode;
        /**
         * The three dimensions are floats, unlike carryingCapacity, so they keep fractional parts.
         * They also carry float rounding: 0.1f is not exactly 0.1, so comparing them for equality
         * can fail.
         */
        private float vehicleHeight;
        private String vehicleId;
        private String vehicleIdentificationCode;
        private String vehicleInsidePhotos;
        private float vehicleLength;
        private String vehicleLsaPhotos;
        /**
         * vehicleRegisterTime is a String, not a date type, so any ordering or arithmetic on it
         * needs parsing first.
         */
        private String vehicleRegisterTime;
        private String vehicleSidePhotos;
        private String vehicleType;
        private float vehicleWidth;

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public String getBrandModel() {
            return brandModel;
        }

        public void setBrandModel(String brandModel) {
            this.brandModel = brandModel;
        }

        public int getCarryingCapacity() {
            return carryingCapacity;
        }

        public void setCarryingCapacity(int carryingCapacity) {
            this.carryingCapacity = carryingCapacity;
        }

        public String getDrivingLicensePhotos() {
            return drivingLicensePhotos;
        }

        public void setDrivingLicensePhotos(String drivingLicensePhotos) {
            this.drivingLicensePhotos = drivingLicensePhotos;
        }

        public String getDrivingLicenseSecondPhotos() {
            return drivingLicenseSecondPhotos;
        }

        public void setDrivingLicenseSecondPhotos(String drivingLicenseSecondPhotos) {
            this.drivingLicenseSecondPhotos = drivingLicenseSecondPhotos;
        }

        public String getDrivingLicenseVld() {
            return drivingLicenseVld;
        }

        public void setDrivingLicenseVld(String drivingLicenseVld) {
            this.drivingLicenseVld = drivingLicenseVld;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public String getInsurancePhotos() {
            return insurancePhotos;
        }

        public void setInsurancePhotos(String insurancePhotos) {
            this.insurancePhotos = insurancePhotos;
        }

        public String getInsuranceVld() {
            return insuranceVld;
        }

        public void setInsuranceVld(String insuranceVld) {
            this.insuranceVld = insuranceVld;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getPassCheckPhotos() {
            return passCheckPhotos;
        }

        public void setPassCheckPhotos(String passCheckPhotos) {
            this.passCheckPhotos = passCheckPhotos;
        }

        public String getPassCheckVld() {
            return passCheckVld;
        }

        public void setPassCheckVld(String passCheckVld) {
            this.passCheckVld = passCheckVld;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getThirdInsurancePrice() {
            return thirdInsurancePrice;
        }

        public void setThirdInsurancePrice(int thirdInsurancePrice) {
            this.thirdInsurancePrice = thirdInsurancePrice;
        }

        public String getTransportCertificatePhotos() {
            return transportCertificatePhotos;
        }

        public void setTransportCertificatePhotos(String transportCertificatePhotos) {
            this.transportCertificatePhotos = transportCertificatePhotos;
        }

        public String getTransportCertificateVld() {
            return transportCertificateVld;
        }

        public void setTransportCertificateVld(String transportCertificateVld) {
            this.transportCertificateVld = transportCertificateVld;
        }

        public String getVehicleCode() {
            return vehicleCode;
        }

        public void setVehicleCode(String vehicleCode) {
            this.vehicleCode = vehicleCode;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getVehicleIdentificationCode() {
            return vehicleIdentificationCode;
        }

        public void setVehicleIdentificationCode(String vehicleIdentificationCode) {
            this.vehicleIdentificationCode = vehicleIdentificationCode;
        }

        public String getVehicleInsidePhotos() {
            return vehicleInsidePhotos;
        }

        public void setVehicleInsidePhotos(String vehicleInsidePhotos) {
            this.vehicleInsidePhotos = vehicleInsidePhotos;
        }

        public String getVehicleLsaPhotos() {
            return vehicleLsaPhotos;
        }

        public void setVehicleLsaPhotos(String vehicleLsaPhotos) {
            this.vehicleLsaPhotos = vehicleLsaPhotos;
        }

        public String getVehicleRegisterTime() {
            return vehicleRegisterTime;
        }

        public void setVehicleRegisterTime(String vehicleRegisterTime) {
            this.vehicleRegisterTime = vehicleRegisterTime;
        }

        public String getVehicleSidePhotos() {
            return vehicleSidePhotos;
        }

        public void setVehicleSidePhotos(String vehicleSidePhotos) {
            this.vehicleSidePhotos = vehicleSidePhotos;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public float getVehicleHeight() {
            return vehicleHeight;
        }

        public void setVehicleHeight(float vehicleHeight) {
            this.vehicleHeight = vehicleHeight;
        }

        public float getVehicleLength() {
            return vehicleLength;
        }

        public void setVehicleLength(float vehicleLength) {
            this.vehicleLength = vehicleLength;
        }

        public float getVehicleWidth() {
            return vehicleWidth;
        }

        public void setVehicleWidth(float vehicleWidth) {
            this.vehicleWidth = vehicleWidth;
        }
    }
}
