/*
 * Gives every screen a fixed start-up order and shared helpers. onCreate builds the NavigationBar
 * and an edge-swipe detector first, then runs initView, setListener and processLogic, so
 * subclasses can use both from initView. dispatchTouchEvent hands every touch to the detector,
 * which finishes the screen on a rightward fling from the left edge unless
 * setSwipeBackEnable(false) was called. Loading dialogs go through BaseApplication's one shared
 * dialog. confirm keeps the last ConfirmDialog so that onClick can answer it when the screen is
 * the sure button's listener. NavigationBar pairs a NavigationPager of fragments with a row of
 * text tabs and keeps mTabIndex and the tab colours in step with the page shown.
 */
package com.cynelin.lib.framework;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.listener.OnLoadMoreListener;
import com.cynelin.lib.framework.view.refresh.listener.OnRefreshListener;
import com.cynelin.lib.framework.view.refresh.listener.RefreshLayout;
import com.cynelin.shipper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The base of the app's screens. onCreate calls initView, which sets the screen's view with
 * setView, then setListener and processLogic.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {

    /** The permissions that taking and picking photos need. */
    protected static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** The radius, in dp, of the corners of the images loadRoundImage shows. */
    private static final int ROUND_RADIUS_DP = 6;

    /** The bottom tabs that switch between the screen's fragments. */
    protected NavigationBar mNavigationBar;
    /** The tab shown first. */
    protected int mTabIndex;

    /**
     * The dialog the last confirm call opened; a later confirm replaces it, and onClick answers
     * only the dialog held here.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Read by dispatchTouchEvent on every touch. It starts as true, so every screen closes on an
     * edge swipe until it turns this off.
     */
    private boolean swipeBackEnabled = true;
    private GestureDetector swipeBackDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before initView so that subclasses can call setFragments and setTabs there and
        // pass setBarBackgroundColor's view to setView.
        mNavigationBar = new NavigationBar(this);
        swipeBackDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // A fling to the right that starts at the left edge closes the screen.
                float edge = 24 * getResources().getDisplayMetrics().density;
                // Example at density 2: edge is 48 px, so the fling must start left of x 48, move
                // more than 144 px to the right, and be faster horizontally than vertically.
                if (down != null && down.getX() < edge && up.getX() - down.getX() > 3 * edge
                        && Math.abs(velocityX) > Math.abs(velocityY)) {
                    finish();
                }
                // The detector only watches: returning false here, and ignoring the result in
                // dispatchTouchEvent, lets the views still receive the whole gesture.
                return false;
            }
        });
        // Order matters: the view exists before setListener wires it up, and processLogic runs
        // last with the same saved state.
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    /**
     * Must give the screen its view, normally with one of the setView methods.
     */
    protected abstract void initView(Bundle savedInstanceState);

    protected void setListener() {
    }

    /**
     * Runs after setListener and is the place to load data into the views.
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    public void setView(int layoutId, Object target) {
        setView(layoutId, target, false);
    }

    /**
     * Inflates the layout as the screen's view, or adds it to the view shown when attachToRoot,
     * and fills the target's {@link ViewInjector.ViewId} fields from it.
     */
    public void setView(int layoutId, Object target, boolean attachToRoot) {
        // Injection reads from the content frame, which holds the layout in both cases, after
        // setContentView or after an attached inflate.
        ViewGroup content = findViewById(android.R.id.content);
        // With attachToRoot true, the layout is added to what the screen already shows, and
        // inflate returns the frame rather than the layout.
        View view = LayoutInflater.from(this).inflate(layoutId, content, attachToRoot);
        if (!attachToRoot) {
            setContentView(view);
        }
        ViewInjector.inject(target, content);
    }

    /**
     * For views built in code, such as the root that NavigationBar.setBarBackgroundColor returns.
     */
    public void setView(View view, Object target) {
        setContentView(view);
        ViewInjector.inject(target, view);
    }

    public void setSwipeBackEnable(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector is null only before onCreate creates it.
        if (swipeBackEnabled && swipeBackDetector != null) {
            swipeBackDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /** Shows the layout as the loading dialog. */
    public void loading(int layoutId) {
        BaseApplication.showLoading(this, layoutId);
    }

    /** Shows a dialog that asks to confirm the message; see {@link ConfirmDialog}. */
    public ConfirmDialog confirm(String message) {
        confirmDialog = new ConfirmDialog(this, message);
        confirmDialog.show();
        return confirmDialog;
    }

    protected void cancelLoading() {
        BaseApplication.dismissLoading();
    }

    /** The confirm dialog's view, handed over when the screen becomes its callback. */
    public void onView(View dialogView) {
    }

    /** The confirm dialog's answer: false when its sure button was clicked. */
    public void onDialogClick(boolean canceled) {
    }

    /** The sure button of the confirm dialog, when onView sets this screen as its listener. */
    @Override
    public void onClick(View view) {
        // A subclass that overrides onClick for its own views must call super, or the dialog's
        // sure button stops answering when the screen is its listener.
        if (view.getId() == R.id.dialogSure && confirmDialog != null) {
            // false means the user agreed. answer dismisses the dialog before the callbacks run.
            confirmDialog.answer(false);
        }
    }

    public void hiddenInput(View view) {
        // The check covers a null service. The view only supplies the window token whose keyboard
        // is hidden.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the image, a server path or a URL, with rounded corners. */
    public void loadRoundImage(String path, ImageView view) {
        // The radius is converted from dp to pixels, e.g. 6 dp at density 3 is 18 px; ImageLoader
        // rounds corners only when the radius is above 0.
        ImageLoader.with(this).load(FileUtils.getImageUrl(path))
                .round(ROUND_RADIUS_DP * getResources().getDisplayMetrics().density).into(view);
    }

    public String[] getResArrStr(int arrayRes) {
        return getResources().getStringArray(arrayRes);
    }

    public int getResColor(int colorRes) {
        // Resolves a colour resource to its colour value, as setTabs needs for setTextColor.
        return ContextCompat.getColor(this, colorRes);
    }

    /** Called when the navigation bar shows another tab. */
    public void onTabChanged(int position) {
    }

    /**
     * Fragments in pages above a bar of tabs, one tab a fragment; a tab's click shows its fragment,
     * and clicking the tab shown scrolls its fragment to the top.
     */
    public class NavigationBar {

        /**
         * Vertical: the pager is on top and takes all the height the bar leaves.
         */
        private final LinearLayout root;
        private final LinearLayout bar;
        private final NavigationPager pager;
        /**
         * The adapter reads this list on every call, so setFragments refills it in place rather
         * than replacing it.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<TextView> tabs = new ArrayList<>();
        /**
         * Indexed by tab position, like tabs; showSelected needs an entry here for every tab.
         */
        private int[] icons;
        private int[] selectedIcons;
        private int color;
        private int selectedColor;

        NavigationBar(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            pager = new NavigationPager(context);
            // FragmentPagerAdapter adds its fragments under the pager's id, so the pager needs
            // one.
            pager.setId(View.generateViewId());
            // Height 0 with weight 1 gives the pager everything the bar does not use.
            root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            bar = new LinearLayout(context);
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Swipes change pages without going through selectTab, so this keeps mTabIndex, the
            // tab colours and onTabChanged in step. It does not fire when the page already shown
            // is chosen again.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mTabIndex = position;
                    showSelected();
                    onTabChanged(position);
                }
            });
        }

        public NavigationBar setFragments(FragmentManager manager, Fragment... pages) {
            fragments.clear();
            fragments.addAll(Arrays.asList(pages));
            // Keeps every page alive off screen, so switching tabs does not destroy a fragment's
            // view.
            pager.setOffscreenPageLimit(pages.length);
            pager.setAdapter(new FragmentPagerAdapter(manager) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }
            });
            return this;
        }

        /** The tabs' icons, icons when selected, titles, and the title colours (colour resources). */
        public NavigationBar setTabs(int[] icons, int[] selectedIcons, String[] titles, int colorRes, int selectedColorRes) {
            this.icons = icons;
            this.selectedIcons = selectedIcons;
            // Colours are resolved once here, and showSelected then picks between these two
            // values.
            color = getResColor(colorRes);
            selectedColor = getResColor(selectedColorRes);
            // Calling setTabs again replaces the old tabs instead of adding to them.
            bar.removeAllViews();
            tabs.clear();
            // 6 dp above and below each title, e.g. 12 px at density 2.
            int padding = Math.round(6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < titles.length; i++) {
                final int position = i;
                TextView tab = new TextView(root.getContext());
                tab.setText(titles[i]);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(0, padding, 0, padding);
                tab.setOnClickListener(v -> selectTab(position));
                // Width 0 with weight 1 shares the bar's width equally among the tabs.
                bar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                tabs.add(tab);
            }
            // Colours the tab of the page now shown, which is page 0 if none has been chosen.
            showSelected();
            return this;
        }

        /** Sets the bar's colour and gives the whole view, pages and bar, to show. */
        public View setBarBackgroundColor(int color) {
            // Takes a colour value, not a resource id.
            bar.setBackgroundColor(color);
            // The caller must show this view, e.g. with setView(View, Object), or neither the
            // pages nor the tabs appear.
            return root;
        }

        /** Whether the pages also change by swiping. */
        public void setCanScroll(boolean enabled) {
            // Tabs and selectTab still change pages while swiping is off.
            pager.scrollEnabled = enabled;
        }

        public void selectTab(int position) {
            // A click on the tab already shown scrolls its fragment to the top, but only when that
            // fragment is a BaseFragment that is added to the screen.
            if (position == pager.getCurrentItem() && fragments.get(position) instanceof BaseFragment
                    && fragments.get(position).isAdded()) {
                ((BaseFragment) fragments.get(position)).scrollToTop();
            }
            // Switches without smooth scrolling. The page change listener fires only when the page
            // actually changes, so the state below is also set here.
            pager.setCurrentItem(position, false);
            mTabIndex = position;
            showSelected();
        }

        private void showSelected() {
            for (int i = 0; i < tabs.size(); i++) {
                // Goes by the pager's current page, not by mTabIndex.
                boolean selected = i == pager.getCurrentItem();
                tabs.get(i).setTextColor(selected ? selectedColor : color);
                // Icons sit above the title. icons and selectedIcons need at least as many entries
                // as there are tabs.
                tabs.get(i).setCompoundDrawablesWithIntrinsicBounds(0, selected ? selectedIcons[i] : icons[i], 0, 0);
            }
        }
    }

    /** A ViewPager whose swiping can be turned off. */
    static class NavigationPager extends ViewPager {

        /**
         * Read on every touch, so a change applies from the next gesture on.
         */
        boolean scrollEnabled = true;

        NavigationPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // When off, the pager neither takes touches from its children nor handles them itself,
            // so they go to the page's own views.
            return scrollEnabled && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return scrollEnabled && super.onTouchEvent(event);
        }
    }

    /** Pull-down refresh of a screen's RefreshView: screens with a list load it again. */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
    }

    /** Load-more of a screen's RefreshView: screens with a list load the next page. */
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
    }
}
