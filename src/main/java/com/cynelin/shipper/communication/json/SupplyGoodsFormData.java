/*
 * Holds a nullable Integer, four ArrayList fields of DictionaryBean and a remark String as a
 * Serializable bean whose getters and setters pass each value through unchanged.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.ArrayList;

public class SupplyGoodsFormData implements Serializable {

    /**
     * This is a boxed Integer rather than an int, so it is null when never set. Unboxing it into
     * an int without a null check throws NullPointerException.
     */
    private Integer authStatus;
    /**
     * The fields are typed as the concrete ArrayList, so the setters accept only ArrayList
     * instances and not other List types. ArrayList is itself Serializable, but its elements must
     * be too for the object to serialize.
     */
    private ArrayList<DictionaryBean> handlingModes;
    private ArrayList<DictionaryBean> payTypes;
    private ArrayList<DictionaryBean> vehicleConductor;
    private ArrayList<DictionaryBean> vehicleTypes;
   private  String remark;

    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public ArrayList<DictionaryBean> getHandlingModes() {
        return handlingModes;
    }

    public void setHandlingModes(ArrayList<DictionaryBean> handlingModes) {
        this.handlingModes = handlingModes;
    }

    public ArrayList<DictionaryBean> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(ArrayList<DictionaryBean> payTypes) {
        this.payTypes = payTypes;
    }

    public ArrayList<DictionaryBean> getVehicleConductor() {
        return vehicleConductor;
    }

    public void setVehicleConductor(ArrayList<DictionaryBean> vehicleConductor) {
        this.vehicleConductor = vehicleConductor;
    }

    public ArrayList<DictionaryBean> getVehicleTypes() {
        return vehicleTypes;
    }

    public void setVehicleTypes(ArrayList<DictionaryBean> vehicleTypes) {
        this.vehicleTypes = vehicleTypes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
