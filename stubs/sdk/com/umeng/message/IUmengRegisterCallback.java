/*
 * Stand-in for Umeng push's interface IUmengRegisterCallback: told the device token when the device
 * is registered for push, or why it is not.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
