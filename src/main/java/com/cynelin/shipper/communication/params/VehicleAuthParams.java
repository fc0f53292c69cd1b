/*
 * Serializable holder for the fields of a vehicle authentication request; each getter returns its
 * field and each setter stores its argument unchanged, with no validation, conversion or link
 * between fields. Unset fields keep Java defaults: null for String, 0.0f for float and 0 for int.
 * There is no explicit serialVersionUID, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field changes it and stops previously serialized instances from being
 * read back.
 */
package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * 车辆认证
 */
public class VehicleAuthParams implements Serializable {

    private String vehicleCode;//车牌号
    private String vehicleType;//车辆类型
    /**
     * The size fields here and carryingCapacity are primitive floats, so an unset value reads as
     * 0.0f and cannot be told apart from a real zero; the class fixes no unit.
     */
    private float vehicleLength;//车长
    private float vehicleWidth;//车宽
    private float vehicleHeight;//车高
    private float carryingCapacity;//载重
    private String owner;//车主姓名
    /**
     * Each photo field is a single String that is stored as given; the class neither parses nor
     * splits it, so its format is whatever the caller supplies.
     */
    private String drivingLicensePhotos;//行驶证
    private String drivingLicenseSecondPhotos;//行驶证副页
    /**
     * Validity fields are kept as raw text; nothing here parses or checks them as dates, so an
     * empty or malformed value passes through.
     */
    private String drivingLicenseVld;//行驶证有效期
    private String transportCertificatePhotos;//道路运输证
    private String transportCertificateVld;//道路运输证有效期
    private String insurancePhotos;//三责险证件照片
    private String insuranceVld;//三责险证件有效期
    private String vehicleSidePhotos;//车辆侧面照
    private String vehicleInsidePhotos;//车内照片
    /**
     * status and authStatus are independent ints; setting one never changes the other, so code
     * that needs both must set both.
     */
    private int status;//状态

    private String passCheckPhotos;//验车单
    private String passCheckVld;//验车单有效期
    private String vehicleLsaPhotos;//进场单
    /**
     * Has no default beyond null; a request built without setVehicleId carries a null id.
     */
    private String vehicleId;
    private String brandModel;//品牌型号
    private int authStatus;//车辆认证状态
    private String vehicleIdentificationCode;//VIN码
    private String engineNo;//发动机编号
    private String vehicleRegisterTime;//车辆注册时间
    /**
     * Stored at float precision, so a decimal amount is kept as the nearest float value.
     */
    private float thirdInsurancePrice;//三责险保额
    private String drivingLicenseCode;

    public int getAuthStatus() {
        return authStatus;
    }

    /**
     * Accepts any int; no range or known-value check is made here.
     */
    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public float getCarryingCapacity() {
        return carryingCapacity;
    }

    /**
     * Negative, zero or NaN values are stored as passed.
     */
    public void setCarryingCapacity(float carryingCapacity) {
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

    public float getThirdInsurancePrice() {
        return thirdInsurancePrice;
    }

    public void setThirdInsurancePrice(float thirdInsurancePrice) {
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

    public float getVehicleHeight() {
        return vehicleHeight;
    }

    public void setVehicleHeight(float vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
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

    public float getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(float vehicleLength) {
        this.vehicleLength = vehicleLength;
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

    public float getVehicleWidth() {
        return vehicleWidth;
    }

    public void setVehicleWidth(float vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    public String getDrivingLicenseCode() {
        return drivingLicenseCode;
    }

    public void setDrivingLicenseCode(String drivingLicenseCode) {
        this.drivingLicenseCode = drivingLicenseCode;
    }
}
