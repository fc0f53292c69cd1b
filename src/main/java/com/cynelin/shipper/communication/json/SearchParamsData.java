/*
 * Bundles a boolean flag, several String values, three int values and five lists into one
 * Serializable bean. Four of the lists hold DictionaryBean entries and one holds Strings. Each
 * field has one getter and one setter that store and return it unchanged, with no validation or
 * copying.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

/**
 * The implicit no-argument constructor leaves allLocation false, the three ints at 0, and every
 * String and List null. With no declared serialVersionUID, any change to the field set alters the
 * computed one and breaks reading previously serialized copies.
 */
public class SearchParamsData implements Serializable{

    private boolean allLocation;
    private String consultRemarks;
    private String consultTel;
    private String httpPrefix;
    /**
     * The three *Second fields are ints with no lower bound enforced here. A 0 from an unset field
     * looks the same as an explicit 0, so code using them as an interval needs its own check
     * against zero or negative values.
     */
    private int mapGatherSecond;
    private int mapQuerySecond;
    private int mapUploadSecond;
    private String privacyLicense;
    private String qiNiuUploadToken;
    private String shipperCollege;
    private String userLicense;
    /**
     * The lists are declared by the List interface, so any implementation can be stored. For the
     * object to serialize, the stored list and each of its elements must be serializable at write
     * time.
     */
    private List<DictionaryBean> handlingModes;
    private List<DictionaryBean> payTypes;
    private List<DictionaryBean> vehicleConductor;
    private List<DictionaryBean> vehicleTypes;
    private List<String> taskTypeList;

    public boolean isAllLocation() {
        return allLocation;
    }

    public void setAllLocation(boolean allLocation) {
        this.allLocation = allLocation;
    }

    public String getConsultRemarks() {
        return consultRemarks;
    }

    public void setConsultRemarks(String consultRemarks) {
        this.consultRemarks = consultRemarks;
    }

    public String getConsultTel() {
        return consultTel;
    }

    public void setConsultTel(String consultTel) {
        this.consultTel = consultTel;
    }

    public String getHttpPrefix() {
        return httpPrefix;
    }

    public void setHttpPrefix(String httpPrefix) {
        this.httpPrefix = httpPrefix;
    }

    public int getMapGatherSecond() {
        return mapGatherSecond;
    }

    public void setMapGatherSecond(int mapGatherSecond) {
        this.mapGatherSecond = mapGatherSecond;
    }

    public int getMapQuerySecond() {
        return mapQuerySecond;
    }

    public void setMapQuerySecond(int mapQuerySecond) {
        this.mapQuerySecond = mapQuerySecond;
    }

    public int getMapUploadSecond() {
        return mapUploadSecond;
    }

    public void setMapUploadSecond(int mapUploadSecond) {
        this.mapUploadSecond = mapUploadSecond;
    }

    public String getPrivacyLicense() {
        return privacyLicense;
    }

    public void setPrivacyLicense(String privacyLicense) {
        this.privacyLicense = privacyLicense;
    }

    public String getQiNiuUploadToken() {
        return qiNiuUploadToken;
    }

    public void setQiNiuUploadToken(String qiNiuUploadToken) {
        this.qiNiuUploadToken = qiNiuUploadToken;
    }

    public String getUserLicense() {
        return userLicense;
    }

    public void setUserLicense(String userLicense) {
        this.userLicense = userLicense;
    }

    public String getShipperCollege() {
        return shipperCollege;
    }

    public void setShipperCollege(String shipperCollege) {
        this.shipperCollege = shipperCollege;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object's contents.
     */
    public List<DictionaryBean> getHandlingModes() {
        return handlingModes;
    }

    public void setHandlingModes(List<DictionaryBean> handlingModes) {
        this.handlingModes = handlingModes;
    }

    public List<DictionaryBean> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<DictionaryBean> payTypes) {
        this.payTypes = payTypes;
    }

    public List<String> getTaskTypeList() {
        return taskTypeList;
    }

    public void setTaskTypeList(List<String> taskTypeList) {
        this.taskTypeList = taskTypeList;
    }

    public List<DictionaryBean> getVehicleConductor() {
        return vehicleConductor;
    }

    public void setVehicleConductor(List<DictionaryBean> vehicleConductor) {
        this.vehicleConductor = vehicleConductor;
    }

    public List<DictionaryBean> getVehicleTypes() {
        return vehicleTypes;
    }

    public void setVehicleTypes(List<DictionaryBean> vehicleTypes) {
        this.vehicleTypes = vehicleTypes;
    }

}
