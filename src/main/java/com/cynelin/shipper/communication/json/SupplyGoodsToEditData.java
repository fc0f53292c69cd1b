/*
 * Holds the values of one task as a flat Serializable bean of cargo, address, time, pay and
 * vehicle fields, all of them Strings except a single int. Several values come in pairs: a name
 * beside a matching *Code field, or a *Start beside an *End field. Each half of a pair is stored
 * by its own setter call. No method checks, parses or links the values, so each getter returns
 * exactly what its setter last stored.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * The implicit no-argument constructor leaves deliveryTimePeriod at 0 and every other field null,
 * so a partly filled object returns null for anything not yet set. No serialVersionUID is
 * declared, so a field change alters the computed one.
 */
public class SupplyGoodsToEditData implements Serializable{

    /**
     * cargoPrice and taskPrice are separate Strings, and neither is derived from the other here.
     */
    private String cargoPrice;
    private String cargoType;
    /**
     * Each range is stored as a Start and End String pair with no ordering check, so Start may
     * exceed End. Compared as text, "5" ranks above "12", so parse both values before comparing
     * them.
     */
    private String cargoVolumeEnd;
    private String cargoVolumeStart;
    private String cargoWeightEnd;
    private String cargoWeightStart;
    /**
     * handlingMode, payType, vehicleLength and vehicleType each sit beside a *Code field, and each
     * field has its own setter. Updating one field without its partner leaves the pair
     * disagreeing.
     */
    private String handlingMode;
    private String handlingModeCode;
    private String lineType;
    /**
     * The loading and unloading addresses each use three Strings, a code, a name and a detail,
     * which are filled independently.
     */
    private String loadingAddressCode;
    private String loadingAddressDetail;
    private String loadingAddressName;
    /**
     * loadingTime and unloadingTime are Strings, so checking that one comes before the other needs
     * parsing first.
     */
    private String loadingTime;
    private String payType;
    private String payTypeCode;
    private String taskId;
    private String taskPrice;
    private String unloadingAddressCode;
    private String unloadingAddressDetail;
    private String unloadingAddressName;
    private String unloadingTime;
    private String vehicleLength;
    private String vehicleLengthCode;
    private String vehicleType;
    private String vehicleTypeCode;
    /**
     * deliveryTimePeriod is the only int, and deliveryTimePeriodVal is a String beside it. When
     * unset, the int reads 0 while the String reads null, so the two show different defaults.
     */
    private int deliveryTimePeriod;
    private String deliveryTimePeriodVal;

    public String getDeliveryTimePeriodVal() {
        return deliveryTimePeriodVal;
    }

    public void setDeliveryTimePeriodVal(String deliveryTimePeriodVal) {
        this.deliveryTimePeriodVal = deliveryTimePeriodVal;
    }

    public String getCargoPrice() {
        return cargoPrice;
    }

    public void setCargoPrice(String cargoPrice) {
        this.cargoPrice = cargoPrice;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public String getCargoVolumeEnd() {
        return cargoVolumeEnd;
    }

    public void setCargoVolumeEnd(String cargoVolumeEnd) {
        this.cargoVolumeEnd = cargoVolumeEnd;
    }

    public String getCargoVolumeStart() {
        return cargoVolumeStart;
    }

    public void setCargoVolumeStart(String cargoVolumeStart) {
        this.cargoVolumeStart = cargoVolumeStart;
    }

    public String getCargoWeightEnd() {
        return cargoWeightEnd;
    }

    public void setCargoWeightEnd(String cargoWeightEnd) {
        this.cargoWeightEnd = cargoWeightEnd;
    }

    public String getCargoWeightStart() {
        return cargoWeightStart;
    }

    public void setCargoWeightStart(String cargoWeightStart) {
        this.cargoWeightStart = cargoWeightStart;
    }

    public String getHandlingMode() {
        return handlingMode;
    }

    public void setHandlingMode(String handlingMode) {
        this.handlingMode = handlingMode;
    }

    public String getHandlingModeCode() {
        return handlingModeCode;
    }

    public void setHandlingModeCode(String handlingModeCode) {
        this.handlingModeCode = handlingModeCode;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getLoadingAddressCode() {
        return loadingAddressCode;
    }

    public void setLoadingAddressCode(String loadingAddressCode) {
        this.loadingAddressCode = loadingAddressCode;
    }

    public String getLoadingAddressDetail() {
        return loadingAddressDetail;
    }

    public void setLoadingAddressDetail(String loadingAddressDetail) {
        this.loadingAddressDetail = loadingAddressDetail;
    }

    public String getLoadingAddressName() {
        return loadingAddressName;
    }

    public void setLoadingAddressName(String loadingAddressName) {
        this.loadingAddressName = loadingAddressName;
    }

    public String getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(String loadingTime) {
        this.loadingTime = loadingTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskPrice() {
        return taskPrice;
    }

    public void setTaskPrice(String taskPrice) {
        this.taskPrice = taskPrice;
    }

    public String getUnloadingAddressCode() {
        return unloadingAddressCode;
    }

    public void setUnloadingAddressCode(String unloadingAddressCode) {
        this.unloadingAddressCode = unloadingAddressCode;
    }

    public String getUnloadingAddressDetail() {
        return unloadingAddressDetail;
    }

    public void setUnloadingAddressDetail(String unloadingAddressDetail) {
        this.unloadingAddressDetail = unloadingAddressDetail;
    }

    public String getUnloadingAddressName() {
        return unloadingAddressName;
    }

    public void setUnloadingAddressName(String unloadingAddressName) {
        this.unloadingAddressName = unloadingAddressName;
    }

    public String getUnloadingTime() {
        return unloadingTime;
    }

    public void setUnloadingTime(String unloadingTime) {
        this.unloadingTime = unloadingTime;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleLengthCode() {
        return vehicleLengthCode;
    }

    public void setVehicleLengthCode(String vehicleLengthCode) {
        this.vehicleLengthCode = vehicleLengthCode;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleTypeCode() {
        return vehicleTypeCode;
    }

    public void setVehicleTypeCode(String vehicleTypeCode) {
        this.vehicleTypeCode = vehicleTypeCode;
    }

    public int getDeliveryTimePeriod() {
        return deliveryTimePeriod;
    }

    public void setDeliveryTimePeriod(int deliveryTimePeriod) {
        this.deliveryTimePeriod = deliveryTimePeriod;
    }
}
