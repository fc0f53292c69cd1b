/*
 * Holds the logged-in user's profile as plain fields: personal data, identity card fields, and
 * company fields alongside shipperType. Everything is read through getters except authStatus,
 * which can also be changed in place.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * The profile of the user who is logged in. authStatus 3 is verified; sex counts from 1; shipperType
 * 0 is a person, 1 a company.
 */
public class MyInfoData implements Serializable {

    /**
     * The only field with a setter, so a screen can change the auth status on this same object,
     * for example to 3, without building a new profile.
     */
    private int authStatus;
    private String userName;
    private String mobile;
    private String address;
    private String avatar;
    /**
     * An unset int reads 0, which matches no sex because the values count from 1; shipperType, by
     * contrast, cannot tell 0 for a person apart from a value never set.
     */
    private int sex;
    private String idCard;
    private String idCardVld;
    private String idCardFront;
    private String idCardBack;
    private int shipperType;
    private String companyName;
    private String companyAddress;
    private String businessLicence;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardVld() {
        return idCardVld;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public int getShipperType() {
        return shipperType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }
}
