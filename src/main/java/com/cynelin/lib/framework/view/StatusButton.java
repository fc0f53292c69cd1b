/*
 * Button that paints its own rounded background from a single colour. setButtonColor takes a
 * colour resource; setButtonStyle takes a 1-based index into the fw_status_button_styles array.
 * Both go through paint. Filled buttons get the colour as background; stroked ones get a border
 * and text in that colour.
 */
package com.cynelin.lib.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Button;

import com.cynelin.shipper.R;

/**
 * 按状态换颜色的按钮：可点时用某种样式的颜色，不可点时用给定的颜色；实心或只描边。
 */
public class StatusButton extends Button {

    public StatusButton(Context context) {
        super(context);
    }

    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param colorRes 颜色资源
     * @param stroke   true 只描边（文字同色），false 实心
     */
    public void setButtonColor(int colorRes, boolean stroke) {
        paint(ContextCompat.getColor(getContext(), colorRes), stroke);
    }

    /**
     * @param style  样式，从 1 起，对应 fw_status_button_styles 里的颜色
     * @param stroke true 只描边，false 实心
     */
    public void setButtonStyle(int style, boolean stroke) {
        TypedArray styles = getResources().obtainTypedArray(R.array.fw_status_button_styles);
        // Style 1 reads index 0; 0 is the default when the entry holds no colour.
        int color = styles.getColor(style - 1, 0);
        styles.recycle();
        paint(color, stroke);
    }

    private void paint(int color, boolean stroke) {
        GradientDrawable background = new GradientDrawable();
        // Corners of 4dp and a 1dp border (cast to whole pixels) are scaled by density, e.g. 12
        // and 3 pixels at density 3.
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        if (stroke) {
            background.setStroke((int) getResources().getDisplayMetrics().density, color);
            setTextColor(color);
        } else {
            background.setColor(color);
        }
        setBackground(background);
        // A new drawable is built on every call, so the button keeps no earlier colour or stroke.
        invalidate();
    }
}
