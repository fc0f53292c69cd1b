/*
 * Pages a fixed list of fragments in a view pager and builds custom tab views for two titled tabs.
 * The pager reads getItem and getCount straight from the list passed to the constructor.
 * createTabView is called separately, once per tab position, by the code that fills the tab strip,
 * and it draws its titles from a fixed two-entry array rather than from the fragments.
 */
package com.cynelin.shipper.ui.homepage.fragment.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.shipper.R;

import java.util.List;

public class PublishedTaskFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private FragmentManager fragmentManager;
    private List<BaseFragment> fragments;

    public PublishedTaskFragmentPagerAdapter(FragmentManager fm, Context context, List<BaseFragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Left empty without calling super, so the base class never detaches a page that scrolls out
     * of range; a page stays attached once it is created.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Indexed by tab position in createTabView; only positions 0 and 1 exist, so any other index
     * throws ArrayIndexOutOfBoundsException whatever the fragment count is.
     */
    private String[] tabTitles = {"匹配成功", "待审核"};

    public View createTabView(int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.tablayout_item_title, null); // 通过R.layout.tablayout_item_title布局文件，对象为TabView
        TextView title = view.findViewById(R.id.textView); // 拿到TabView里面的TextView
        title.setText(tabTitles[position]); // 并设置名称
        return view;
    }

}
