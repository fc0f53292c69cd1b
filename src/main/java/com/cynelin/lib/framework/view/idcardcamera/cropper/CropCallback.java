package com.cynelin.lib.framework.view.idcardcamera.cropper;

import android.graphics.Bitmap;

/**
 * 裁剪结果
 */
public interface CropCallback {
    /** @param cropped 裁剪出的图片，没有可裁的图片时为 null */
    void onCropped(Bitmap cropped);
}
