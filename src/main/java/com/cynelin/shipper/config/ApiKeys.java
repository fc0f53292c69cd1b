/*
 * Gathers credential constants for Qiniu, the map SDK, Umeng, Aliyun and WeChat; compile-time
 * constants are inlined, so changing one needs callers recompiled.
 */
package com.cynelin.shipper.config;

public class ApiKeys {

    public static final String QINIU_ACCESS_KEY = "";
    public static final String QINIU_SECRET_KEY = "";
    public static final String MAP_AK = "";
    public static final String UMENG_MSG_ID = "";
    public static final String UMENG_MSG_KEY = "";
    public static final String UMENG_APP_ID = "";

    public static final String ALIYUN_APP_KEY = "";

    public static final String ALIYUN_APP_SECRET = "";

    public static final String WE_CHAT_APPID = "";

    public static final String WE_CHAT_AppSecret = "";

}
