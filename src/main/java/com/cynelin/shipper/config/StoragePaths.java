/*
 * Builds the app's file and directory paths once, when the class loads. It uses three bases: the
 * storage root from AppPaths, external storage and the app data directory.
 */
package com.cynelin.shipper.config;

import android.os.Environment;

import com.cynelin.shipper.utils.AppPaths;

public class StoragePaths {

    public static final String ROOT_DIR = "/cynelin/";
    /**
     * Static fields initialise in textual order, so STORAGE_ROOT and EXTERNAL_DIR must stay above
     * every field built from them, or "null" would end up in those paths.
     */
    public static final String STORAGE_ROOT = AppPaths.getRootDir();
    public static final String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getPath();
    public static final String DATA_DIR = Environment.getDataDirectory() + "/data/" + AppPaths.getPackageName() + "/files/";
    public static final String ERROR_DIR = buildAppPath("error/");
    public static final String DOWNLOAD_DIR = buildAppPath("download/");
    public static final String READ_PLUG_DIR =  buildAppPath("readPlug/");
    public static final String FONT_DIR = buildAppPath("font/");
    public static final String BOOKS_STORAGE_DIR =  buildStoragePath("books/");
    public static final String BOOKS_DIR =  buildAppPath("books/");
    public static final String LOGO_DIR = buildAppPath("logo/");
    public static final String LOGO_STORAGE_DIR = buildStoragePath("logo/");
    public static final String COVER_DIR = buildStoragePath("cover/");
    public static final String OPERATION_DIR = buildStoragePath("operation/");
    /**
     * Kept relative, with no root prefix.
     */
    public static final String BG_IMAGE = "pages/bg.png";
    public static final String IP_FILE = buildExternalPath("IP.txt");
    public static final String CACHE_DIR = buildStoragePath(".cache/");
    public static final String DATE_FILE = buildAppPath("date.txt");
    public static final String SCREEN_IMAGE =  buildAppPath("screen.jpg");
    public static final String IMG_DIR = buildAppPath("img/");

    /**
     * buildAppPath("font/") gives AppPaths.getBasePath() + STORAGE_ROOT + "font/", while
     * buildStoragePath leaves out the base path.
     */
    private static String buildAppPath(String sub) {
        return AppPaths.getBasePath() + STORAGE_ROOT + sub;
    }

    private static String buildStoragePath(String sub) {
        return STORAGE_ROOT + sub;
    }

    private static String buildExternalPath(String sub) {
        return EXTERNAL_DIR + STORAGE_ROOT + sub;
    }

}
