/*
 * Hosts TaskMonitorFragment in its own container, as a screen of its own.
 */
package com.cynelin.shipper.ui.task;

import android.os.Bundle;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.shipper.R;
import com.cynelin.shipper.ui.homepage.fragment.TaskMonitorFragment;

/**
 * Hosts the task monitor (TaskMonitorFragment), which MainActivity's tabs do not hold; a push
 * click with MainRouter.TASK_MONITOR_ACTION opens it.
 */
public class TaskMonitorActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_task_monitor, this, false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Added only on first creation: after recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.task_monitor_container, new TaskMonitorFragment())
                    .commit();
        }
    }
}
