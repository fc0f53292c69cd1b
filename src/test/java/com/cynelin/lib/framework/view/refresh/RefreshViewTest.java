/*
 * A Robolectric test of RefreshView's pull-down cycle. One child view sits in a 480x800 layout, a
 * listener counts refreshes, and drag feeds a 400 px pull as twelve touch events, then lays the
 * view out again. The test checks three things: a pull starts one refresh and moves the content
 * down, a second pull during it starts none, and finishRefresh puts the content back at the top so
 * the next pull refreshes again.
 */
package com.cynelin.lib.framework.view.refresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cynelin.lib.framework.view.refresh.listener.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshViewTest {
    private RefreshView refreshView;
    private View content;
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        refreshView = new RefreshView(activity);
        content = new View(activity);
        refreshView.addView(content);
        // The cast tells the compiler which listener type the lambda implements.
        refreshView.setOnRefreshListener((OnRefreshListener) layout -> refreshes++);
        layout();
    }

    private void layout() {
        refreshView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        refreshView.layout(0, 0, 480, 800);
    }

    private void drag(float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Ten MOVE steps, each a tenth of the way: from 100 to 500 they are 140, 180 and so on up
        // to 500.
        for (int step = 1; step <= 10; step++) {
            float y = fromY + (toY - fromY) * step / 10;
            refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now + step, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now + 11, MotionEvent.ACTION_UP, 100, toY, 0));
        // Laying out again makes child positions, such as content's top, show the drag's result.
        layout();
    }

    @Test
    public void pullDownRefreshesOnceUntilFinished() {
        drag(100, 500);
        assertEquals(1, refreshes);
        assertEquals(true, content.getTop() > 0);

        drag(100, 500);
        assertEquals("no second refresh while one runs", 1, refreshes);

        refreshView.finishRefresh();
        // Laid out again after finishRefresh, so content.getTop() shows where the content rests
        // now.
        layout();
        assertEquals(0, content.getTop());
        drag(100, 500);
        assertEquals(2, refreshes);
    }
}
