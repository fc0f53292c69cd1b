/*
 * Stand-in for Umeng's share SDK class PlatformConfig: the app's keys for each sharing platform.
 * The stand-in shares with no platform, so it only keeps them.
 */
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;

    private PlatformConfig() {
    }

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
