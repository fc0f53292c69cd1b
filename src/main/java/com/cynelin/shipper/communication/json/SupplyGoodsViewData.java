/*
 * Holds one supply-goods record as its detail screen receives it. Each end of the route comes with
 * its text and a county code, and the record also carries distance, vehicle, loading time, line
 * type, cargo and handling, two status numbers, the text used to share it, and the drivers who
 * asked about it. Everything is read-only after deserialization, and the driver list may be null
 * when the answer lacks it.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

/**
 * One supply-goods record as its detail screen shows it, with the drivers who asked about it.
 */
public class SupplyGoodsViewData implements Serializable {

    private String taskId;
    /**
     * Each end comes in three forms: takeAddressInfo and takeAddress as text for display, and
     * takeAddressCountyCode as the region code. The delivery fields below repeat the same pattern.
     */
    private String takeAddressInfo;
    private String takeAddress;
    private String takeAddressCountyCode;
    private String deliveryAddressInfo;
    private String deliveryAddress;
    private String deliveryAddressCountyCode;
    /**
     * The distance and the cargo figures are text, shown as the server formats them, and nothing
     * here parses them.
     */
    private String taskKm;
    private String vehicleType;
    private String vehicleLength;
    private String loadingTime;
    private int deliveryTimePeriod;
    private String lineTypeName;
    private String cargoType;
    private String cargoVolume;
    private String cargoWeight;
    private String handlingMode;
    /**
     * status and infoStatus are two separate numbers, read as the server sends them. This class
     * gives them no meaning.
     */
    private int status;
    private int infoStatus;
    /**
     * shareURL, shareTitle and shareDescription together make up what is shared about the record.
     */
    private String shareURL;
    private String shareTitle;
    private String shareDescription;
    private List<ContactsListVoListBean> contactsListVoList;

    public String getTaskId() {
        return taskId;
    }

    public String getTakeAddressInfo() {
        return takeAddressInfo;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public String getTakeAddressCountyCode() {
        return takeAddressCountyCode;
    }

    public String getDeliveryAddressInfo() {
        return deliveryAddressInfo;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryAddressCountyCode() {
        return deliveryAddressCountyCode;
    }

    public String getTaskKm() {
        return taskKm;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public String getLoadingTime() {
        return loadingTime;
    }

    public int getDeliveryTimePeriod() {
        return deliveryTimePeriod;
    }

    public String getLineTypeName() {
        return lineTypeName;
    }

    public String getCargoType() {
        return cargoType;
    }

    public String getCargoVolume() {
        return cargoVolume;
    }

    public String getCargoWeight() {
        return cargoWeight;
    }

    public String getHandlingMode() {
        return handlingMode;
    }

    public int getStatus() {
        return status;
    }

    public int getInfoStatus() {
        return infoStatus;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public List<ContactsListVoListBean> getContactsListVoList() {
        return contactsListVoList;
    }

    /** A driver who asked about the goods. */
    public static class ContactsListVoListBean implements Serializable {

        /**
         * Every field of a driver is text, phone included. vehicleType and vehicleLength describe
         * the driver's vehicle, in the same form as the record's own fields of those names.
         */
        private String avatar;
        private String userName;
        private String vehicleType;
        private String vehicleLength;
        private String phone;

        public String getAvatar() {
            return avatar;
        }

        public String getUserName() {
            return userName;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getVehicleLength() {
            return vehicleLength;
        }

        public String getPhone() {
            return phone;
        }
    }
}
