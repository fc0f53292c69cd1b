/*
 * A horizontal LinearLayout that builds one TextView per label on each setLabels call. It keeps no
 * list of its own, so the child views are its only state, and each call rebuilds them all.
 */
package com.cynelin.shipper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelin.shipper.R;

import java.util.List;

/**
 * A row of short labels (weight, vehicle type, length, ...), each a framed text.
 */
public class LabelsView extends LinearLayout {

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows these labels in place of those shown before. */
    public void setLabels(List<String> labels) {
        removeAllViews();
        // 4 dp converted to pixels. It is used as the side padding and the right margin, with half
        // of it above and below; at density 2 that is 8 px at the sides and 4 px at top and
        // bottom.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // An empty list leaves the row empty after removeAllViews.
        for (String label : labels) {
            TextView text = new TextView(getContext());
            text.setText(label);
            text.setTextSize(12);
            text.setTextColor(getResources().getColor(R.color.comm_color));
            text.setBackgroundResource(R.drawable.labels_view_frame);
            text.setPadding(gap, gap / 2, gap, gap / 2);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = gap;
            addView(text, params);
        }
    }
}
