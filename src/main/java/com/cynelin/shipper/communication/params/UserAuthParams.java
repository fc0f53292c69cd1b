/*
 * Carries a user's identity for verification: name, sex, address, ID number with its validity, two
 * ID images, the shipper type, and the company name, address and licence.
 */
package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * The identity a user submits for verification; the company fields only for shipperType 1.
 */
public class UserAuthParams implements Serializable {

    private String userName;
    private int sex;
    private String address;
    private String idCard;
    /**
     * idCardVld is text and is sent as given; nothing here checks its format.
     */
    private String idCardVld;
    /**
     * idCardFront, idCardBack and businessLicence are strings, not image data.
     */
    private String idCardFront;
    private String idCardBack;
    /**
     * companyName, companyAddress and businessLicence matter only when shipperType is 1, and for
     * other types they can be left unset.
     */
    private int shipperType;
    private String companyName;
    private String companyAddress;
    private String businessLicence;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardVld(String idCardVld) {
        this.idCardVld = idCardVld;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public void setShipperType(int shipperType) {
        this.shipperType = shipperType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }
}
