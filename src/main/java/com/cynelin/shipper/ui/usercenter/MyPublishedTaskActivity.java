/*
 * Hosts two fragment pages in a ViewPager tied to a TabLayout: TaskSucceedFragment at position 0
 * and TaskWaitingFragment at position 1. processLogic builds the fragment list and hands it to
 * PublishedTaskFragmentPagerAdapter. It then opens the page named by the "index" intent extra.
 * Next, setupWithViewPager creates the tabs. Only after that does the loop replace each tab's view
 * with the adapter's custom tab view, because the tabs do not exist before setupWithViewPager
 * runs.
 */
package com.cynelin.shipper.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.shipper.R;
import com.cynelin.shipper.ui.homepage.fragment.adapter.PublishedTaskFragmentPagerAdapter;
import com.cynelin.shipper.ui.usercenter.fragment.TaskSucceedFragment;
import com.cynelin.shipper.ui.usercenter.fragment.TaskWaitingFragment;

import java.util.ArrayList;

public class MyPublishedTaskActivity extends BaseActivity {

    @ViewInjector.ViewId(id = R.id.viewpager)
    ViewPager viewPager;

    @ViewInjector.ViewId(id = R.id.sliding_tabs)
    TabLayout tabLayout;

    PublishedTaskFragmentPagerAdapter pagerAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_published_task, this, false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // The order of adds fixes the page positions: index 0 is TaskSucceedFragment and index 1
        // is TaskWaitingFragment, and the "index" extra chooses between them.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new TaskSucceedFragment());
        fragments.add(new TaskWaitingFragment());

        pagerAdapter = new PublishedTaskFragmentPagerAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(pagerAdapter);
        Intent intent = getIntent();
        // A missing "index" extra falls back to 0, so the first page opens. An intent carrying
        // index 1 opens the second page.
        if(intent != null){
            viewPager.setCurrentItem(intent.getIntExtra("index",0));
        }else {
            viewPager.setCurrentItem(0);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // setupWithViewPager builds one tab per adapter page and keeps the tab selection and the
        // pager in step. MODE_FIXED shows every tab at once instead of scrolling.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // This runs after setupWithViewPager, so getTabCount equals the page count (two here) and
        // getTabAt(i) returns a tab for each i.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.createTabView(i));
        }
    }
}
