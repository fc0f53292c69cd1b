/*
 * Carries only the device token. Set it with setDeviceToken, since the object has no other field
 * and no getter.
 */
package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * A position report, and the body of user/updateUserDeviceToken: the push device token that
 * UpdateDeviceService sends.
 */
public class PositionParams implements Serializable {
    private String deviceToken;

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
