/*
 * Holds one shared Session, whose isLogin reads MyApp's token on every call. The answer therefore
 * follows the stored token, and a null or empty token means logged out.
 */
package com.cynelin.shipper.util;

import android.text.TextUtils;

import com.cynelin.shipper.app.MyApp;

/**
 * The user's session: logged in while a token is stored.
 */
public final class SessionManager {

    private static final Session SESSION = new Session();

    private SessionManager() {
    }

    public static Session getInstance() {
        return SESSION;
    }

    public static final class Session {

        public boolean isLogin() {
            return !TextUtils.isEmpty(MyApp.getInstance().getToken());
        }
    }
}
