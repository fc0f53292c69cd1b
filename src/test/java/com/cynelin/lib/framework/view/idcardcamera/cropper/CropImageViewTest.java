/*
 * A Robolectric test of CropImageView's crop. A 200x100 bitmap is shown in a view laid out at
 * 400x400, and the crop frame is dragged with touch events. The bitmaps crop hands to its callback
 * are then checked for size, once with each value of its flag.
 */
package com.cynelin.lib.framework.view.idcardcamera.cropper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {
    /**
     * The callback writes here; it is a one-slot array because a lambda cannot assign a local
     * variable.
     */
    private final Bitmap[] result = new Bitmap[1];

    /**
     * Measures and lays the view out at exactly 400x400 px so touch coordinates land on fixed
     * positions. With a null bitmap the view stays empty.
     */
    private CropImageView laidOut(Bitmap bitmap) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropImageView view = new CropImageView(activity);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        return view;
    }

    @Test
    public void cropReturnsTheFramedPartAtTheBitmapsScale() {
        // 200x100 shown at twice its size: 400x200, from y = 100 to 300.
        CropImageView view = laidOut(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        long now = SystemClock.uptimeMillis();
        // The gesture starts at the displayed image's lower-right corner (400, 300) and ends at
        // (200, 200).
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 1, MotionEvent.ACTION_MOVE, 200, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 2, MotionEvent.ACTION_UP, 200, 200, 0));

        view.crop(bitmap -> result[0] = bitmap, true);
        // The expected 100x50 is half the bitmap each way, matching a frame cut from 400x200 to
        // 200x100 on screen by this move.
        assertEquals(100, result[0].getWidth());
        assertEquals(50, result[0].getHeight());

        // The same frame is cropped again with the flag false, and 200x100 is expected.
        view.crop(bitmap -> result[0] = bitmap, false);
        assertEquals(200, result[0].getWidth());
        assertEquals(100, result[0].getHeight());
    }
}
