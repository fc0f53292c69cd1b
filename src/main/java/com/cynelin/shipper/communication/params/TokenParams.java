/*
 * Carries a login: the app id and type, the login type, the mobile number, and either a password
 * or a verify code.
 */
package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * The login request: by password (loginType 1) or by SMS code (loginType 2).
 */
public class TokenParams implements Serializable {

    private String appId;
    private int appType;
    /**
     * With loginType 1 the password is the credential, and with 2 it is the verifyCode. The class
     * does not clear the other one, so a caller sets only the one it needs.
     */
    private int loginType;
    private String mobile;
    private String password;
    private String verifyCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
