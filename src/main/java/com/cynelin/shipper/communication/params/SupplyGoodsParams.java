/*
 * Carries one published transport demand: cargo price and type, volume and weight ranges, loading
 * and unloading addresses and times, handling and payment codes, vehicle codes, a task id, an
 * expected price and a delivery period. Every value except deliveryTimePeriod is a String, so
 * ranges, prices and times are stored as text and never parsed here. Unlike the list request
 * classes, it implements Serializable directly and does not extend AbsReqParams, so it carries no
 * paging fields. Each field has one getter and one setter that return or assign it unchanged.
 */
package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * 需求发布
 */
public class SupplyGoodsParams implements Serializable {


    /**
     * cargoPrice : 货物价格
     * cargoType : 货物类型
     * cargoVolumeEnd : 货物体积区间结尾
     * cargoVolumeStart : 货物体积区间起始
     * cargoWeightEnd : 货物重量区间结尾 以吨为单位
     * cargoWeightStart : 货物重量区间起始 以吨为单位
     * handlingModeCode : 装卸方式(人工：26660af97f8c450db5ef15cfd67c531a，叉车：a6e0087d869a4db990be707b4eb44ee3 ，皮带：b2ab6de8da634a618a8e69989154e1dc)
     * lineType : 线路类型（1：零担车险，2：门到门）
     * loadingAddressCode : string
     * loadingAddressDetail : string
     * loadingTime : 装货时间
     * payTypeCode : 付款方式(支付宝：bb7fca885fec4b2fb86b70fcdef5687d，微信： b911bf05cfb648bd92548ddade7a6a86)
     * taskId : taskId
     * taskPrice : 期望价格
     * unloadingAddressCode :
     * unloadingAddressDetail :
     * unloadingTime : 卸货时间
     * vehicleLengthCode : 车辆长度区间码
     * vehicleTypeCode : 车辆类型
     */

    private String cargoPrice;
    private String cargoType;
    private String cargoVolumeEnd;
    private String cargoVolumeStart;
    /**
     * The weight bounds are independent strings, and nothing orders them. A start of "5" with an
     * end of "2" is stored exactly as given, and the same holds for the volume bounds.
     */
    private String cargoWeightEnd;
    private String cargoWeightStart;
    /**
     * Holds one of the code strings listed in the key block; it is passed through with no lookup
     * or check against that list.
     */
    private String handlingModeCode;
    /**
     * A String although the key list gives numeric values, so it must be set as text such as "1",
     * not as an int.
     */
    private String lineType;
    private String loadingAddressCode;
    private String loadingAddressDetail;
    /**
     * Loading and unloading times are free text; no format is enforced and no order between them
     * is checked.
     */
    private String loadingTime;
    /**
     * Like handlingModeCode, any string is accepted, including one outside the listed payment
     * codes.
     */
    private String payTypeCode;
    private String taskId;
    /**
     * Expected price and cargo price are separate strings, and neither is derived from the other.
     */
    private String taskPrice;
    private String unloadingAddressCode;
    private String unloadingAddressDetail;
    private String unloadingTime;
    private String vehicleLengthCode;
    private String vehicleTypeCode;
    private int deliveryTimePeriod; //配送时段(1：上午，2：下午，3：半天达)

    /**
     * Returns 0 when never set, a value outside the three periods listed beside the field.
     */
    public int getDeliveryTimePeriod() {
        return deliveryTimePeriod;
    }

    public void setDeliveryTimePeriod(int deliveryTimePeriod) {
        this.deliveryTimePeriod = deliveryTimePeriod;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public String getHandlingModeCode() {
        return handlingModeCode;
    }

    public void setHandlingModeCode(String handlingModeCode) {
        this.handlingModeCode = handlingModeCode;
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

    public String getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(String loadingTime) {
        this.loadingTime = loadingTime;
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

    public String getUnloadingTime() {
        return unloadingTime;
    }

    public void setUnloadingTime(String unloadingTime) {
        this.unloadingTime = unloadingTime;
    }

    public String getVehicleLengthCode() {
        return vehicleLengthCode;
    }

    public void setVehicleLengthCode(String vehicleLengthCode) {
        this.vehicleLengthCode = vehicleLengthCode;
    }

    public String getVehicleTypeCode() {
        return vehicleTypeCode;
    }

    public void setVehicleTypeCode(String vehicleTypeCode) {
        this.vehicleTypeCode = vehicleTypeCode;
    }

    public String getCargoPrice() {
        return cargoPrice;
    }

    public void setCargoPrice(String cargoPrice) {
        this.cargoPrice = cargoPrice;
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

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getTaskPrice() {
        return taskPrice;
    }

    /**
     * Stores the text unchanged, so a value like "1,200" keeps its comma; any numeric parsing is
     * left to the code that reads it.
     */
    public void setTaskPrice(String taskPrice) {
        this.taskPrice = taskPrice;
    }
}
