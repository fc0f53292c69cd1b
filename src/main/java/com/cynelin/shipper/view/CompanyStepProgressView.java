package com.cynelin.shipper.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The three steps of the vehicle verification in a row; the steps reached so far are coloured.
 */
public class CompanyStepProgressView extends LinearLayout {

    private static final String[] STEPS = {"1 车辆信息", "2 保险信息", "3 提交审核"};
    private static final int DONE = Color.parseColor("#1E88E5");
    private static final int TODO = Color.parseColor("#9E9E9E");

    private final TextView[] steps = new TextView[STEPS.length];

    public CompanyStepProgressView(Context context) {
        this(context, null);
    }

    public CompanyStepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STEPS.length; i++) {
            steps[i] = new TextView(context);
            steps[i].setText(STEPS[i]);
            steps[i].setGravity(Gravity.CENTER);
            // Width 0 with weight 1 gives each step a third of the row.
            addView(steps[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        show(1);
    }

    public void showStepTwo() {
        show(2);
    }

    public void showFinalStep() {
        show(3);
    }

    private void show(int reached) {
        for (int i = 0; i < steps.length; i++) {
            steps[i].setTextColor(i < reached ? DONE : TODO);
        }
    }
}
