/*
 * Builds a guide screen from its subclass's pages and dot images. initView shows the fw_guide
 * layout and finds the pager and the dot row. processLogic fills the pager with each page's
 * fragment and adds one dot per page. A page change listener redraws the dots, so the selected dot
 * follows swipes as well as dot clicks.
 */
package com.cynelin.lib.framework.component.guide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.shipper.R;

import java.util.List;

/**
 * The guide: its pages side by side in the pager whose id getContainerId gives, and a dot for each
 * page below them, the dot of the page shown selected. When isNavigationEnabled, a click on a dot
 * shows its page.
 */
public abstract class AbsGuideActivity extends BaseActivity {

    private ViewPager pager;
    private LinearLayout dots;
    /**
     * Bitmaps from the subclass, read once in processLogic.
     */
    private Bitmap defaultDot;
    private Bitmap selectedDot;

    public abstract List<GuidePage> getGuidePages();

    public abstract boolean isNavigationEnabled();

    public abstract Bitmap getDefaultDot();

    public abstract Bitmap getSelectedDot();

    public abstract int getContainerId();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fw_guide);
        // getContainerId must name a ViewPager in the fw_guide layout.
        pager = findViewById(getContainerId());
        dots = findViewById(R.id.fw_guide_dots);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        final List<GuidePage> pages = getGuidePages();
        defaultDot = getDefaultDot();
        selectedDot = getSelectedDot();
        // The adapter reads the list from getGuidePages on every call, so it uses that list as it
        // stands.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position).fragment;
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // 4 dp on each side, e.g. 8 px at density 2, which puts 16 px between neighbouring dots.
        int margin = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            final int position = i;
            ImageView dot = new ImageView(this);
            if (isNavigationEnabled()) {
                // Without this listener, the dots only show which page is visible.
                dot.setOnClickListener(v -> pager.setCurrentItem(position));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dots.addView(dot, params);
        }
        // The pager starts on page 0, and the dots have no image until this runs.
        showDots(0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots(position);
            }
        });
    }

    private void showDots(int selected) {
        // Each dot's index matches its page, because the dots were added in page order.
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageBitmap(i == selected ? selectedDot : defaultDot);
        }
    }
}
