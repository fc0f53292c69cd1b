/*
 * Holds app constants, with ROOT_PATH filled from getRootPath when the class initialises.
 */
package com.cynelin.shipper.config;

public class AppConstants {

    public static final int CHANNEL_ID = 1;
    public static final String SUB_PKG_NAME_KEY = "sub_pkg_name";

    public static String getRootPath() {
        return "/cynelin/";
    }

    public static final String ROOT_PATH = getRootPath();
}
