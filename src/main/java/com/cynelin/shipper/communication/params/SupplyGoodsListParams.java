/*
 * Carries the list filter together with the paging of AbsReqParams. Line type, loading time,
 * vehicle length and vehicle type have setters only. The route ends have both getters and setters
 * for a code and a name at each of three levels, so a screen can read back what it chose and show
 * the names again.
 */
package com.cynelin.shipper.communication.params;

/**
 * The filter of the user's supply-goods list. lineType is "", "1" or "2"; loadingTime, vehicleLength
 * and vehicleType join their codes with '#'; of each end's province, city and county codes only one is set.
 */
public class SupplyGoodsListParams extends AbsReqParams {

    private String lineType;
    /**
     * Several chosen codes travel as one string joined by '#'. For example, codes a and b go as
     * "a#b", and a single code goes alone with no '#'.
     */
    private String loadingTime;
    private String vehicleLength;
    private String vehicleType;
    /**
     * Each end has a code and a name at province, city and county level. Because only one level's
     * code is set per end, the level that was chosen is the one whose code is not null.
     */
    private String fromProvinceCode;
    /**
     * The names ride beside the codes, so the chosen region can be shown again from this object
     * through its getters.
     */
    private String fromProvinceName;
    private String fromCityCode;
    private String fromCityName;
    private String fromCountyCode;
    private String fromCountyName;
    /**
     * The to end repeats the from end's layout field for field.
     */
    private String toProvinceCode;
    private String toProvinceName;
    private String toCityCode;
    private String toCityName;
    private String toCountyCode;
    private String toCountyName;

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setLoadingTime(String loadingTime) {
        this.loadingTime = loadingTime;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Getters exist only for the route fields, so code that checks which level is set reads them
     * here.
     */
    public String getFromProvinceCode() {
        return fromProvinceCode;
    }

    public void setFromProvinceCode(String fromProvinceCode) {
        this.fromProvinceCode = fromProvinceCode;
    }

    public String getFromProvinceName() {
        return fromProvinceName;
    }

    public void setFromProvinceName(String fromProvinceName) {
        this.fromProvinceName = fromProvinceName;
    }

    public String getFromCityCode() {
        return fromCityCode;
    }

    public void setFromCityCode(String fromCityCode) {
        this.fromCityCode = fromCityCode;
    }

    public String getFromCityName() {
        return fromCityName;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public String getFromCountyCode() {
        return fromCountyCode;
    }

    public void setFromCountyCode(String fromCountyCode) {
        this.fromCountyCode = fromCountyCode;
    }

    public String getFromCountyName() {
        return fromCountyName;
    }

    public void setFromCountyName(String fromCountyName) {
        this.fromCountyName = fromCountyName;
    }

    public String getToProvinceCode() {
        return toProvinceCode;
    }

    public void setToProvinceCode(String toProvinceCode) {
        this.toProvinceCode = toProvinceCode;
    }

    public String getToProvinceName() {
        return toProvinceName;
    }

    public void setToProvinceName(String toProvinceName) {
        this.toProvinceName = toProvinceName;
    }

    public String getToCityCode() {
        return toCityCode;
    }

    public void setToCityCode(String toCityCode) {
        this.toCityCode = toCityCode;
    }

    public String getToCityName() {
        return toCityName;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public String getToCountyCode() {
        return toCountyCode;
    }

    public void setToCountyCode(String toCountyCode) {
        this.toCountyCode = toCountyCode;
    }

    public String getToCountyName() {
        return toCountyName;
    }

    public void setToCountyName(String toCountyName) {
        this.toCountyName = toCountyName;
    }
}
