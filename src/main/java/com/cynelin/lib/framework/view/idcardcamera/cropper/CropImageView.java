/*
 * Shows a picture scaled to fit and lets the user drag a crop frame over it, then cuts the framed
 * part out of the bitmap. The frame is kept in view coordinates. Before every draw, touch and
 * crop, updateImageBounds recomputes where the picture sits on screen, and resets the frame to the
 * whole picture if a new bitmap or a size change emptied it. onTouchEvent picks a corner or the
 * inside on press, then resizes or moves the frame while keeping it inside the picture. crop maps
 * the frame back through the inverse image matrix to bitmap pixels.
 */
package com.cynelin.lib.framework.view.idcardcamera.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 显示一张图片和一个裁剪框。裁剪框起初框住整张图；拖四个角改变大小，拖框内移动它。
 * crop 把框内的部分交给 CropCallback。
 */
public class CropImageView extends ImageView {
    /**
     * Values of dragging: 0 to 3 are the corners returned by findHandle, MOVE is the inside of the
     * frame, and NONE means no drag.
     */
    private static final int NONE = -1;
    private static final int MOVE = 4;

    /**
     * Crop frame in view pixels, padding included; an empty frame means not yet placed, and it is
     * filled on the next updateImageBounds.
     */
    private final RectF frame = new RectF();
    private final RectF imageBounds = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the side of the square grabbed around each corner, and half the smallest allowed frame
     * side; at density 2 it is 48 px, so the frame stays at least 96 px wide.
     */
    private final float touchRadius;
    private int dragging = NONE;
    /**
     * Position of the previous event, so that moves are applied as steps from it rather than from
     * the press.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Emptying the frame makes the next draw place it around the whole new picture.
        frame.setEmpty();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frame.setEmpty();
    }

    /** 图片在本视图里的显示区域；裁剪框还没定时框住整张图 */
    private boolean updateImageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0) {
            return false;
        }
        // Maps the drawable's own size through the image matrix to its displayed rectangle, then
        // adds the padding the matrix leaves out; e.g. a 1000x500 bitmap in a 500x500 content area
        // fits as 500x250 with its top at 125.
        imageBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(imageBounds);
        imageBounds.offset(getPaddingLeft(), getPaddingTop());
        if (frame.isEmpty()) {
            frame.set(imageBounds);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updateImageBounds()) {
            return;
        }
        // Four bands darken the picture outside the frame: full-width bands above and below it,
        // then the parts left and right of it between its top and bottom, so no area is shaded
        // twice.
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, frame.top, shadePaint);
        canvas.drawRect(imageBounds.left, frame.bottom, imageBounds.right, imageBounds.bottom, shadePaint);
        canvas.drawRect(imageBounds.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, imageBounds.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, so the event goes elsewhere, while there is no picture or no size yet.
        if (!isEnabled() || !updateImageBounds()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = findHandle(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == MOVE) {
                    // Clamps the step so the frame stays inside the picture: dx lies between the
                    // room on the left (zero or negative) and the room on the right; e.g. with 10
                    // px to spare on the right, a 30 px step moves only 10.
                    float dx = Math.max(imageBounds.left - frame.left, Math.min(imageBounds.right - frame.right, x - lastX));
                    float dy = Math.max(imageBounds.top - frame.top, Math.min(imageBounds.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else if (dragging != NONE) {
                    moveCorner(dragging, x, y);
                }
                invalidate();
                break;
            // Up, cancel and any other action end the drag.
            default:
                dragging = NONE;
                break;
        }
        // Updated on every event, the press included, so the first move is measured from the press
        // point.
        lastX = x;
        lastY = y;
        // The gesture is claimed only while something is dragged, so a press outside the frame and
        // its corners is not kept.
        return dragging != NONE;
    }

    /** 0 左上，1 右上，2 左下，3 右下，MOVE 框内，NONE 其他 */
    private int findHandle(float x, float y) {
        // Corners are tested before the inside, so a press near a corner resizes even when it is
        // also inside the frame; even numbers are left corners and numbers below 2 are top
        // corners.
        for (int corner = 0; corner < 4; corner++) {
            float cx = corner % 2 == 0 ? frame.left : frame.right;
            float cy = corner < 2 ? frame.top : frame.bottom;
            if (Math.abs(x - cx) <= touchRadius && Math.abs(y - cy) <= touchRadius) {
                return corner;
            }
        }
        return frame.contains(x, y) ? MOVE : NONE;
    }

    private void moveCorner(int corner, float x, float y) {
        // Each edge is clamped twice: inside the picture, and at least min from the opposite edge;
        // e.g. with touchRadius 48 and right at 400, left can go no further right than 304.
        float min = 2 * touchRadius;
        if (corner % 2 == 0) {
            frame.left = Math.max(imageBounds.left, Math.min(x, frame.right - min));
        } else {
            frame.right = Math.min(imageBounds.right, Math.max(x, frame.left + min));
        }
        if (corner < 2) {
            frame.top = Math.max(imageBounds.top, Math.min(y, frame.bottom - min));
        } else {
            frame.bottom = Math.min(imageBounds.bottom, Math.max(y, frame.top + min));
        }
    }

    /**
     * 裁出框内的部分，在调用的线程里交给 callback；没有图片时交 null。
     *
     * @param fullSize true 按原图的像素裁，false 按框在屏幕上的大小
     */
    public void crop(CropCallback callback, boolean fullSize) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || !updateImageBounds()) {
            callback.onCropped(null);
            return;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Matrix toBitmap = new Matrix();
        // The inverse matrix takes content coordinates back to bitmap pixels, which is why the
        // padding is removed from the frame first.
        getImageMatrix().invert(toBitmap);
        RectF area = new RectF(frame);
        area.offset(-getPaddingLeft(), -getPaddingTop());
        toBitmap.mapRect(area);
        // Rounding can reach a pixel outside the bitmap, so the rectangle is clipped to it; e.g.
        // area.right of 1000.4 on a 1000-pixel-wide bitmap ends at 1000.
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int width = Math.min(source.getWidth(), Math.round(area.right)) - left;
        int height = Math.min(source.getHeight(), Math.round(area.bottom)) - top;
        // An empty clipped area is reported as null instead of being passed to createBitmap, which
        // rejects a zero or negative size.
        if (width <= 0 || height <= 0) {
            callback.onCropped(null);
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
        if (!fullSize) {
            // Scales the cut to the frame's size on screen; e.g. a 250 px wide frame over a 500 px
            // wide cut halves it.
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(frame.width()), Math.round(frame.height()), true);
        }
        callback.onCropped(cropped);
    }
}
