/*
 * Local file helpers, plus conversion between the relative image paths the server stores and full
 * URLs under the base URL's files/ directory. getImagePath strips what getImageUrl adds.
 */
package com.cynelin.lib.framework.utils;

import com.cynelin.lib.framework.net.ServerConfig;

import java.io.File;
import java.io.IOException;

/**
 * Files on the device, and the paths of the images the server keeps.
 */
public final class FileUtils {

    /** Where the server serves the files uploaded to it, below its address. */
    private static final String FILES = "files/";

    private FileUtils() {
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean createDir(String path) {
        // Returns false when the directory already exists, as well as on failure.
        return new File(path).mkdirs();
    }

    /** Creates the file name in dir, the directory too if it is missing. */
    public static File createFile(String dir, String name) {
        File file = new File(dir, name);
        try {
            file.getParentFile().mkdirs();
            // An existing file is left as is and createNewFile returns false; the File is returned
            // either way, even when creation failed.
            file.createNewFile();
        } catch (IOException e) {
            Logger.e(e);
        }
        return file;
    }

    /** The URL of an image the server keeps under path; a full http(s) URL is returned as it is. */
    public static String getImageUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // A leading "/" is dropped, so "/a.jpg" and "a.jpg" both give base + "files/a.jpg".
        return ServerConfig.getBaseUrl() + FILES + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The path of an uploaded image as the server keeps it: its URL less the server's files address. */
    public static String getImagePath(String url) {
        String files = ServerConfig.getBaseUrl() + FILES;
        if (url != null && url.startsWith(files)) {
            return url.substring(files.length());
        }
        return url;
    }
}
