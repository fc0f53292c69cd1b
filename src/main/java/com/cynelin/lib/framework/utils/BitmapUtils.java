/*
 * Thin wrappers over BitmapFactory and Bitmap: decode a file, scale it to exact dimensions, and
 * write it as a JPEG.
 */
package com.cynelin.lib.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads, scales and saves bitmaps.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap decodeFile(String path) {
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // Scales to exactly width by height with filtering, without keeping the aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Saves the bitmap as a JPEG of the given quality (0-100); false when it could not be written. */
    public static boolean saveJpeg(Bitmap bitmap, String path, int quality) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Logger.e(e);
            return false;
        }
    }
}
