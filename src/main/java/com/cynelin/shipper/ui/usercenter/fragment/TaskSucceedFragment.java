/*
 * Lists five fixed rows, item0 to item4, in a vertical RecyclerView through
 * TaskSucceedListAdapter.
 */
package com.cynelin.shipper.ui.usercenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.shipper.R;
import com.cynelin.shipper.ui.usercenter.adapter.TaskSucceedListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of MyPublishedTaskActivity: the list of TaskSucceedListAdapter, filled like the other task lists.
 */
public class TaskSucceedFragment extends BaseFragment {

    @ViewInjector.ViewId(id = R.id.rv_list)
    private RecyclerView recyclerView;
    private TaskSucceedListAdapter adapter = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.fgt_published_task, this, false);
        // Built in initView, before processLogic attaches the adapter to the list.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add("item" + i);
        }
        adapter = new TaskSucceedListAdapter(list);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The list gets its layout manager and adapter only here, so the adapter from initView
        // must already exist.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }
}
