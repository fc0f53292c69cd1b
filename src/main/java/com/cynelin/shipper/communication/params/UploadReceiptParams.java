/*
 * Pairs an orderId with a receiptPhotos string that, per the sample, holds a JSON array of key
 * objects. The class stores both as given and neither builds nor parses that JSON.
 */
package com.cynelin.shipper.communication.params;

import java.io.Serializable;

public class UploadReceiptParams implements Serializable {
    /**
     * 图片上传运单
     * "orderId": "运单id",
     * "receiptPhotos": "图片json（[{key:图片key}]）"
     */
    private String orderId;
    private String receiptPhotos;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getReceiptPhotos() {
        return receiptPhotos;
    }

    public void setReceiptPhotos(String receiptPhotos) {
        this.receiptPhotos = receiptPhotos;
    }
}
