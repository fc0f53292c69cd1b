/*
 * Turns a raw camera preview frame into a Bitmap by way of an in-memory JPEG, and writes a Bitmap
 * to a file. Both run entirely on the calling thread.
 */
package com.cynelin.lib.framework.view.idcardcamera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.cynelin.lib.framework.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 相机预览帧转图片，图片存文件
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** 相机预览帧（默认的 NV21 格式）转成 Bitmap */
    public static Bitmap previewDataToBitmap(byte[] data, int width, int height) {
        // data must hold a complete NV21 frame of width by height; the null strides let YuvImage
        // derive the row lengths from the width.
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG detour as close to the frame as JPEG allows; decoding it back
        // gives a full-size Bitmap, or null if decoding fails.
        image.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /** 按给定格式存到 path，成功返回 true */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        // try-with-resources closes the stream even when compress returns false; a path that
        // cannot be opened, or a write error, is logged and gives false.
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Logger.e(e);
            return false;
        }
    }
}
