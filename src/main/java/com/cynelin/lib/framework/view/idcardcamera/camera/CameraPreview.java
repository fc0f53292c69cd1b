/*
 * Shows the live picture of the single camera held by CameraUtils. The camera is opened and
 * previewed when the surface is created, or when the screen comes back while a surface still
 * exists. It is released when the surface is destroyed or the screen stops. surfaceReady records
 * whether a surface exists, so onStart reopens the camera only when there is somewhere to draw.
 * focus, switchFlashLight and resetPreview act on whatever camera CameraUtils holds at that
 * moment, and do nothing when none is open.
 */
package com.cynelin.lib.framework.view.idcardcamera.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cynelin.lib.framework.utils.Logger;

import java.io.IOException;
import java.util.List;

/**
 * 相机预览：界面可见时打开相机并预览，不可见时释放。
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * True from surfaceCreated until surfaceDestroyed; onStart checks it because the preview
     * display can only be set on a surface that exists.
     */
    private boolean surfaceReady;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this registration the surface callbacks never arrive, so the camera would never
        // be opened.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openAndPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        CameraUtils.releaseCamera();
    }

    private void openAndPreview() {
        // openCamera returns the camera that is already open, if any, so calling this twice never
        // opens a second camera.
        Camera camera = CameraUtils.openCamera();
        if (camera == null) {
            return;
        }
        try {
            // The display must be set before startPreview; when setting it fails, both preview and
            // focus are skipped.
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            Logger.e(e);
            return;
        }
        startPreview();
        focus();
    }

    public void startPreview() {
        Camera camera = CameraUtils.getCamera();
        if (camera != null) {
            camera.startPreview();
        }
    }

    /** 自动对焦一次 */
    public void focus() {
        Camera camera = CameraUtils.getCamera();
        if (camera != null) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                Logger.e(e);
            }
        }
    }

    /** 开关闪光灯，返回开关后是否亮着 */
    public boolean switchFlashLight() {
        Camera camera = CameraUtils.getCamera();
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        // The new state is the opposite of torch: any other mode, including a null one, counts as
        // off, so the call then turns the torch on.
        boolean on = !Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        // Returns false both when the wanted mode is unsupported and when the torch was just
        // switched off, so a false result alone does not mean failure.
        return setFlash(camera, on) && on;
    }

    /** 回到初始的预览：关闭闪光灯 */
    public void resetPreview() {
        Camera camera = CameraUtils.getCamera();
        if (camera != null) {
            setFlash(camera, false);
        }
    }

    private boolean setFlash(Camera camera, boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        // When the device reports no flash modes or lacks the wanted one, the parameters are left
        // unchanged and false is returned.
        if (modes == null || !modes.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        return true;
    }

    /** 所在界面回到前台 */
    public void onStart() {
        if (surfaceReady && CameraUtils.getCamera() == null) {
            openAndPreview();
        }
    }

    /** 所在界面退到后台 */
    public void onStop() {
        CameraUtils.releaseCamera();
    }
}
