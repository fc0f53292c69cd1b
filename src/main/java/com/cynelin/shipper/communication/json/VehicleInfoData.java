/*
 * Holds one vehicle's record as a plain serializable bean: identity and registration strings,
 * photo reference strings, validity strings, float size and capacity values, and int status codes.
 * Every private field has one getter and one setter that return or assign it directly, with no
 * validation, conversion or cross-field logic. Whatever a caller sets is read back unchanged.
 * Fields not yet set keep Java defaults: null for strings, 0 for ints and 0.0f for floats. The
 * field names match the keys in the sample block below, and a few further fields are added after
 * it.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;

public class VehicleInfoData implements Serializable {
    /**
     * "authStatus":1,  认证状态(0：待审核，1：已认证，2：未通过)
     * brandModel=“牵引车品牌”,
     * carryingCapacity=25000.00,
     * drivingLicensePhotos=“行驶证(JPEG、PNG、GIF)”,
     * drivingLicenseVld=“行驶证到期时间”,
     * engineNo="string",
     * insurancePhotos="交强险凭证(JPEG、PNG、GIF)",
     * insuranceVld="交强险到期时间",
     * owner="车主姓名",
     * passCheckPhotos="南京安检凭证（JPEG、PNG、GIF）",
     * passCheckVld="string",
     * status:状态 （0：已删除，1：使用中，2：审核中 ）
     * thirdInsurancePrice=0,
     * transportCertificatePhotos="道路运输证(JPEG、PNG、GIF)",
     * transportCertificateVld="道路运输证到期时间",
     * vehicleCode="车牌号",
     * vehicleHeight=1.50,
     * vehicleId="车辆信息ID",
     * vehicleIdentificationCode="车辆识别码 由17字符数字组成",
     * vehicleInsidePhotos="车辆内部照片(JPEG、PNG、GIF)",
     * vehicleLength=1.50,
     * vehicleLsaPhotos="LSA贴视频(JPEG、PNG、GIF)",
     * vehicleSidePhotos="gif",
     * vehicleType="车辆类型（1：牵引车，2：挂车）",
     * vehicleWidth=1.50
     */
    private int    authStatus;
    private String brandModel;
    /**
     * Stored as a float. The sample value 25000.00 is an integer below 2^24, so it is held
     * exactly, but a fractional tonnage such as 0.1 is only approximated in binary.
     */
    private float  carryingCapacity;
    private String drivingLicensePhotos;
    /**
     * Not among the keys in the sample block above. It is a separate photo string beside
     * drivingLicensePhotos and is not combined with it anywhere here.
     */
    private String drivingLicenseSecondPhotos;
    private String drivingLicenseVld;
    private String engineNo;
    private String insurancePhotos;
    private String insuranceVld;
    private String owner;
    private String passCheckPhotos;
    private String passCheckVld;
    /**
     * Primitive int, so a record whose status was never set reads 0, which the sample block lists
     * as the deleted state. authStatus behaves the same way, and its 0 is the pending-review code,
     * so a default value cannot be told apart from a real one.
     */
    private int    status;
    /**
     * Held as a String even though the sample shows the number 0. Readers must parse it before
     * doing arithmetic, and it is null when unset, unlike the numeric fields around it.
     */
    private String thirdInsurancePrice;

    private String transportCertificatePhotos;
    private String transportCertificateVld;
    private String vehicleCode;
    private float  vehicleHeight;  //车高
    private String vehicleId;
    private String vehicleIdentificationCode;
    private String vehicleInsidePhotos;
    /**
     * Length, height and width are floats. The sample 1.50 equals 1 + 1/2, which is exact in
     * binary, so it round-trips without drift, while a value like 1.1 would not.
     */
    private float  vehicleLength;
    private String vehicleLsaPhotos;
    /**
     * Kept as a String like the Vld fields, so no date parsing or format check happens here.
     */
    private String vehicleRegisterTime;
    private String vehicleSidePhotos;
    /**
     * A String although the sample gives the numeric codes 1 and 2, so comparisons must use the
     * text "1" or "2", not the ints.
     */
    private String vehicleType;
    private float  vehicleWidth;  //车宽

    /**
     * Not in the sample block; a plain string with no link to drivingLicensePhotos or
     * drivingLicenseVld.
     */
    private String drivingLicenseCode;
    /**
     * The four Expire ints are stored independently of the String Vld fields. Setting
     * drivingLicenseVld does not change drivingLicenseVldExpire, and the reverse holds too. Any
     * Expire value that is never set reads 0.
     */
    private int transportCertificateVldExpire;
    private int passCheckVldExpire;
    private int insuranceVldExpire;
    private int drivingLicenseVldExpire;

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

    public float getCarryingCapacity() {
        return carryingCapacity;
    }

    public void setCarryingCapacity(float carryingCapacity) {
        this.carryingCapacity = carryingCapacity;
    }

    public String getDrivingLicensePhotos() {
        return drivingLicensePhotos;
    }

    /**
     * Assigns the reference as given; null or any text is accepted, and the same holds for every
     * photo setter in this class.
     */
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

    public String getThirdInsurancePrice() {
        return thirdInsurancePrice;
    }

    public void setThirdInsurancePrice(String thirdInsurancePrice) {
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

    /**
     * No length or character check is done, so the 17-character rule in the sample block is not
     * enforced by this setter.
     */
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

    /**
     * Returns 0 when no value was set, because the field is a primitive int with no initializer;
     * the other three Expire getters behave the same way.
     */
    public int getTransportCertificateVldExpire() {
        return transportCertificateVldExpire;
    }

    public void setTransportCertificateVldExpire(int transportCertificateVldExpire) {
        this.transportCertificateVldExpire = transportCertificateVldExpire;
    }

    public int getPassCheckVldExpire() {
        return passCheckVldExpire;
    }

    public void setPassCheckVldExpire(int passCheckVldExpire) {
        this.passCheckVldExpire = passCheckVldExpire;
    }

    public int getInsuranceVldExpire() {
        return insuranceVldExpire;
    }

    public void setInsuranceVldExpire(int insuranceVldExpire) {
        this.insuranceVldExpire = insuranceVldExpire;
    }

    public int getDrivingLicenseVldExpire() {
        return drivingLicenseVldExpire;
    }

    public void setDrivingLicenseVldExpire(int drivingLicenseVldExpire) {
        this.drivingLicenseVldExpire = drivingLicenseVldExpire;
    }
}
