/*
 * Lays out a header, the content and a footer in one column, shifted together by offset, and turns
 * vertical drags on the content into RefreshState changes. A touch is taken over only after it
 * passes the touch slop in a direction the content can no longer scroll. drag maps half the finger
 * travel to offset and chooses a pull or release state. release then either holds the header or
 * footer fully in view and calls its listener, or springs back to rest. The finish calls return to
 * None at offset 0. Each offset change simply requests a new layout, without animation.
 */
package com.cynelin.lib.framework.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.lib.framework.view.refresh.listener.OnLoadMoreListener;
import com.cynelin.lib.framework.view.refresh.listener.OnRefreshListener;
import com.cynelin.lib.framework.view.refresh.listener.RefreshLayout;
import com.cynelin.lib.framework.view.refresh.util.RefreshState;
import com.cynelin.shipper.R;

/**
 * 下拉刷新、上拉加载控件。包住一个内容视图（布局里的唯一子视图）：内容到顶时下拉、到底时上拉，
 * 拖过头部/底部的高度松手即开始刷新/加载并通知监听器，直到 finishRefresh/finishLoadMore 才收回。
 */
public class RefreshView extends ViewGroup implements RefreshLayout {
    /**
     * The offset moves half as far as the finger: pulling 120 px reveals 60 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final TextView header;
    private final TextView footer;
    /**
     * 60 dp in pixels: both the height of each indicator and the pull needed to arm a refresh or a
     * load.
     */
    private final int indicatorHeight;
    private final int touchSlop;
    private View content;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private boolean noMoreData;
    private boolean dragging;
    private float downY;
    /**
     * Vertical shift of all children: positive shows the header, negative the footer, and 0
     * neither.
     */
    private int offset;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = createIndicator(context);
        footer = createIndicator(context);
        addView(header);
        addView(footer);
        // Sets the initial texts for state None.
        updateIndicators();
    }

    private TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight));
        return indicator;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Any child other than the two indicators becomes the content; if several are added, the
        // last one added wins.
        if (child != header && child != footer) {
            content = child;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** 结束下拉刷新，收回头部 */
    public void finishRefresh() {
        // Does nothing unless a refresh is running, so a call during a drag or a load is ignored.
        if (state == RefreshState.Refreshing) {
            moveTo(0, RefreshState.None);
        }
    }

    /** 结束上拉加载，收回底部 */
    public void finishLoadMore() {
        if (state == RefreshState.Loading) {
            moveTo(0, RefreshState.None);
        }
    }

    /** 没有更多数据时上拉不再加载 */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Updates the footer text at once; noMoreData also stops drag from reaching ReleaseToLoad.
        updateIndicators();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Both handlers reset downY and dragging on press, because the press reaches onTouchEvent
        // only when no child takes it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragging(event.getY() - downY);
        }
        // Once dragging turns true, the rest of the gesture is sent to onTouchEvent instead of the
        // content.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                // Consuming the press keeps later moves coming here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (startDragging(dy)) {
                    drag(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                return true;
            default:
                return dragging;
        }
    }

    /** 内容到顶时下拉、到底时上拉，且没有在刷新或加载，才开始拖动 */
    private boolean startDragging(float dy) {
        // Only starts a drag while idle, so no new pull begins during Refreshing or Loading; once
        // true, dragging stays true until the gesture ends. E.g. with touchSlop 8, a 10 px move
        // down starts a pull only if the content cannot scroll up.
        if (!dragging && state == RefreshState.None && Math.abs(dy) > touchSlop && content != null) {
            // canScrollVertically(-1) asks whether the content can still scroll up; false means it
            // is at its top, and likewise 1 asks about the bottom.
            dragging = dy > 0 ? !content.canScrollVertically(-1) : !content.canScrollVertically(1);
        }
        return dragging;
    }

    private void drag(float dy) {
        // dy is measured from the press point, not from the slop, so the offset jumps straight to
        // half the travel; with indicatorHeight 60, dy 130 gives 65 and arms ReleaseToRefresh.
        int distance = (int) (dy * DRAG_RATE);
        if (distance > 0) {
            moveTo(distance, distance >= indicatorHeight && refreshListener != null
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            // A distance of 0 also lands here, as PullUpToLoad; without a load listener, or with
            // noMoreData, the pull never arms, so releasing just springs back.
            moveTo(distance, -distance >= indicatorHeight && loadMoreListener != null && !noMoreData
                    ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            // The state is set before the listener runs, so the listener may call finishRefresh
            // straight away; ReleaseToRefresh is only reached while a refresh listener is set.
            moveTo(indicatorHeight, RefreshState.Refreshing);
            refreshListener.onRefresh(this);
        } else if (state == RefreshState.ReleaseToLoad) {
            moveTo(-indicatorHeight, RefreshState.Loading);
            loadMoreListener.onLoadMore(this);
        } else {
            // Any pull that did not arm returns to rest.
            moveTo(0, RefreshState.None);
        }
    }

    private void moveTo(int offset, RefreshState state) {
        this.offset = offset;
        // Texts change only when the state changes, but a layout is requested for every new
        // offset.
        if (this.state != state) {
            this.state = state;
            updateIndicators();
        }
        requestLayout();
    }

    private void updateIndicators() {
        // The header shows the release text only when armed and the refreshing text while
        // refreshing; every other state, the pull-up ones included, shows the pull-down text.
        switch (state) {
            case ReleaseToRefresh:
                header.setText(R.string.fw_refresh_release);
                break;
            case Refreshing:
                header.setText(R.string.fw_refresh_refreshing);
                break;
            default:
                header.setText(R.string.fw_refresh_pull_down);
                break;
        }
        // noMoreData overrides every footer state.
        if (noMoreData) {
            footer.setText(R.string.fw_refresh_no_more);
        } else if (state == RefreshState.ReleaseToLoad) {
            footer.setText(R.string.fw_refresh_release_load);
        } else if (state == RefreshState.Loading) {
            footer.setText(R.string.fw_refresh_loading);
        } else {
            footer.setText(R.string.fw_refresh_pull_up);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the full size offered in both directions, whatever the measure mode; the content
        // gets exactly that size, and each indicator gets the full width at indicatorHeight.
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int exactIndicator = MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.EXACTLY);
        header.measure(exactWidth, exactIndicator);
        footer.measure(exactWidth, exactIndicator);
        if (content != null) {
            content.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The header sits just above the top edge and the footer just below the bottom, so at
        // offset 0 only the content shows; at offset 60 the header covers 0 to 60 and the content
        // moves down by 60.
        header.layout(0, offset - indicatorHeight, width, offset);
        if (content != null) {
            content.layout(0, offset, width, offset + height);
        }
        footer.layout(0, offset + height, width, offset + height + indicatorHeight);
    }
}
