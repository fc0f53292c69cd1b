/*
 * Inflates fw_view_navigation_top into itself, finds the back, title and right text views, and
 * fills them from the fwTitleText and fwRightText attributes. The back view finishes the host
 * activity unless setOnBackClickListener replaces that listener. The right view is hidden when it
 * has no text and does nothing until setRightClickListener.
 */
package com.cynelin.lib.framework.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynelin.shipper.R;

/**
 * 顶部导航栏：左边返回（默认关闭所在的 Activity），中间标题，右边可选的操作。
 * 标题和右边的文字可在布局里用 fwTitleText、fwRightText 给出。
 */
public class NavigationTopView extends RelativeLayout {
    private final TextView backView;
    private final TextView titleView;
    private final TextView rightView;

    public NavigationTopView(Context context) {
        this(context, null);
    }

    public NavigationTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fw_view_navigation_top, this);
        backView = findViewById(R.id.fw_navigation_back);
        titleView = findViewById(R.id.fw_navigation_title);
        rightView = findViewById(R.id.fw_navigation_right);
        // A background set in the layout XML is kept; only a view without one gets the default
        // colour.
        if (getBackground() == null) {
            setBackgroundResource(R.color.fw_navigation_background);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationTopView);
        titleView.setText(a.getString(R.styleable.NavigationTopView_fwTitleText));
        String rightText = a.getString(R.styleable.NavigationTopView_fwRightText);
        // rightText is read into a local before recycling, so it can still be used afterwards.
        a.recycle();
        rightView.setText(rightText);
        // Decided only here from the XML attribute; setRightClickListener does not change
        // visibility.
        rightView.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is a wrapper rather than the Activity itself, a click does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
