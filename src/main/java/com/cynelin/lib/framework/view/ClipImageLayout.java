/*
 * Wraps a CropImageView that fills the layout. isClip records whether the crop shown is newer than
 * the last one used: setBitmap and any finger move set it, clip clears it.
 */
package com.cynelin.lib.framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.cynelin.lib.framework.view.idcardcamera.cropper.CropImageView;

/**
 * 图片裁剪区域：用 CropImageView 显示图片和裁剪框。
 * getIsClip 表示换了图片或动过裁剪框、还没有 clip() 过。
 */
public class ClipImageLayout extends FrameLayout {
    private final CropImageView cropImageView;
    private boolean isClip;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new CropImageView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmap(Bitmap bitmap) {
        cropImageView.setImageBitmap(bitmap);
        isClip = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sees each move before the child handles it, so dragging the crop frame marks the crop as
        // changed; a tap without moving does not.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            isClip = true;
        }
        return super.dispatchTouchEvent(event);
    }

    /** 裁剪框内的图片，没有图片时为 null */
    public Bitmap getClipBitmap() {
        // The one-element array lets the lambda hand the bitmap back. It is read right after crop
        // returns, so it holds a value only if the callback has run by then.
        final Bitmap[] clipped = new Bitmap[1];
        cropImageView.crop(bitmap -> clipped[0] = bitmap, true);
        return clipped[0];
    }

    public boolean getIsClip() {
        return isClip;
    }

    /** 当前裁剪已用过 */
    public void clip() {
        isClip = false;
    }
}
