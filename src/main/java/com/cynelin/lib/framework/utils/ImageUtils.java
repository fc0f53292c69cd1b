/*
 * Shrinks a bitmap for upload in two steps: first to a longest side of MAX_SIDE, then by lowering
 * JPEG quality. It returns the decoded result of the last encoding.
 */
package com.cynelin.lib.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Makes images small enough to upload.
 */
public final class ImageUtils {

    /** The longest side an image keeps. */
    private static final int MAX_SIDE = 1280;
    /** The size, in bytes, that the JPEG quality is lowered to reach. */
    private static final int MAX_BYTES = 200 * 1024;

    private ImageUtils() {
    }

    /** The bitmap scaled down to MAX_SIDE and re-encoded as a JPEG of at most MAX_BYTES where quality allows. */
    public static Bitmap compress(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            // Keeps the aspect ratio: a 2560x1920 image gets ratio 0.5 and becomes 1280x960.
            float ratio = (float) MAX_SIDE / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                    Math.round(bitmap.getHeight() * ratio), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90, … 10; at 10 the loop stops even if the data still exceeds
        // MAX_BYTES.
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            // Discards the previous attempt, so size measures only the new encoding.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
