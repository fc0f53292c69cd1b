/*
 * Read-only holder of a company's details, all as text: name, contacts, mobile, address, business
 * licence, bank of deposit and dutyParagraph. Every field has only a getter, and any field left
 * unset reads as null.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * The company the user belongs to.
 */
public class CompanyData implements Serializable {

    private String companyName;
    private String contacts;
    private String mobile;
    private String address;
    private String businessLicence;
    private String bankOfDeposit;
    private String dutyParagraph;

    public String getCompanyName() {
        return companyName;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public String getBankOfDeposit() {
        return bankOfDeposit;
    }

    public String getDutyParagraph() {
        return dutyParagraph;
    }
}
