/*
 * Carries one transport status report for an order: latitude and longitude as strings, orderId,
 * taskRegisterId, a photo string and an int transport stage. Stages 1 to 6 are named by the
 * constants below. The constructor presets the photo string; every other field stays null or 0
 * until its setter runs.
 */
package com.cynelin.shipper.communication.params;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MakePointParams implements Serializable {
    /**
     * {
     * "latitude": "120", //纬度
     * "longitude": "35.4", //经度
     * "orderId": "运单id",
     * "taskRegisterId": "请求请单返回的承运商任务id",
     * "transportPhotos": "图片上传json（1:2:3:4）",
     * "transportStatus": 2 //状态 (0：默认不做处理，1：签到验收，2：装货中 ，3：离开仓库，4：配送中 ，5：卸货中 ，6：完成交付)
     * }
     */

    private String latitude;
    private String longitude;
    private String orderId;
    private String taskRegisterId;
    private String transportPhotos;
    /**
     * Defaults to 0, the value the sample block gives for no special handling; no constant in this
     * class names 0.
     */
    private int transportStatus;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTaskRegisterId() {
        return taskRegisterId;
    }

    public void setTaskRegisterId(String taskRegisterId) {
        this.taskRegisterId = taskRegisterId;
    }

    public String getTransportPhotos() {
        return transportPhotos;
    }

    public void setTransportPhotos(String transportPhotos) {
        this.transportPhotos = transportPhotos;
    }

    public int getTransportStatus() {
        return transportStatus;
    }

    public void setTransportStatus(int transportStatus) {
        this.transportStatus = transportStatus;
    }

    public static final int SIGN_IN = 1;//: 签到验收
    public static final int LOADING = 2;//: 装货中
    public static final int LEAVE_WAREHOUSE = 3;//: 离开仓库
    public static final int DELIVERY_IN = 4;//配送中 ，
    public static final int DELIVER = 5;//: 卸货中 ，
    public static final int COMPLETE = 6; //: 完成交付

    /**
     * SOURCE retention means the compiler discards this annotation, so it carries nothing into the
     * class file or run time. It declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransportStatus {
    }

    public MakePointParams() {
        setTransportPhotos("string");
        // This second call overwrites the first, so a new instance starts with transportPhotos
        // equal to "0".
        setTransportPhotos("0");
    }


}
