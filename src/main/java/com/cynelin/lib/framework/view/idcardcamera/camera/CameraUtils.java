/*
 * Keeps the one camera shared by the photo screens in a static field. openCamera fills the field
 * once and later calls reuse it; releaseCamera stops, releases and clears it.
 */
package com.cynelin.lib.framework.view.idcardcamera.camera;

import android.hardware.Camera;

import com.cynelin.lib.framework.utils.Logger;

/**
 * 拍照页面共用的相机：CameraPreview 打开和释放，拍照时取用。
 */
public final class CameraUtils {
    private static Camera camera;

    private CameraUtils() {
    }

    /** 打开后置相机，已打开时直接返回；打不开时为 null */
    static Camera openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                Logger.e(e);
            }
        }
        return camera;
    }

    static void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field makes getCamera return null and lets the next openCamera open a
            // fresh camera.
            camera = null;
        }
    }

    /** 当前打开的相机 */
    public static Camera getCamera() {
        return camera;
    }
}
