/*
 * Holds the detail of one order as it arrives: the task, the shipper who placed it, the code,
 * price, times and status, the transport steps with their times, and two photo lists of ImageVo
 * items. Only deserialization fills the fields, and a list the answer lacks stays null, so a
 * reader checks before iterating.
 */
package com.cynelin.shipper.communication.json;

import com.cynelin.shipper.vo.ImageVo;

import java.io.Serializable;
import java.util.List;

/**
 * One order: the task, the shipper, the price, the transport steps and the photos.
 */
public class OrderInfoData implements Serializable {

    private List<TransportFlowListBean> transportFlowList;
    private String taskName;
    private String taskCode;
    private String shipperAvatar;
    private String shipperName;
    private String shipperOrganName;
    private String orderCode;
    /**
     * The price is text, so it shows exactly as the server formats it and no floating-point
     * rounding enters.
     */
    private String orderPrice;
    /**
     * arrivedTime and finishTime are also text as the server formats them, and nothing here parses
     * them.
     */
    private String arrivedTime;
    private String finishTime;
    private String statusName;
    private int taskNatureIcon;
    /**
     * Transport photos, kept apart from the receipt photos in orderReceiptList although both are
     * ImageVo lists.
     */
    private List<ImageVo> orderTransportPhotosViewVoList;
    private List<ImageVo> orderReceiptList;

    public List<TransportFlowListBean> getTransportFlowList() {
        return transportFlowList;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getShipperAvatar() {
        return shipperAvatar;
    }

    public String getShipperName() {
        return shipperName;
    }

    public String getShipperOrganName() {
        return shipperOrganName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getTaskNatureIcon() {
        return taskNatureIcon;
    }

    public List<ImageVo> getOrderTransportPhotosViewVoList() {
        return orderTransportPhotosViewVoList;
    }

    public List<ImageVo> getOrderReceiptList() {
        return orderReceiptList;
    }

    /** One transport step: its status (1 to 6) and when it was reached. */
    public static class TransportFlowListBean implements Serializable {

        private int transportStatus;
        private String transportTime;

        public int getTransportStatus() {
            return transportStatus;
        }

        public String getTransportTime() {
            return transportTime;
        }
    }
}
