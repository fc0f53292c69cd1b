package com.cynelin.shipper.component.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cynelin.shipper.ui.SplashActivity;
import com.cynelin.shipper.ui.homepage.MainActivity;
import com.cynelin.shipper.ui.task.TaskMonitorActivity;

public class MainRouter {

    public static final String TASK_MONITOR_ACTION = "com.cynelin.shipper.ui.homepage.MainActivity#TaskMonitorFragment";

    public static void open(Context context, String action) {

        Intent intent = null;

        if (TASK_MONITOR_ACTION.equals(action)) {

            // While MainActivity is alive it is opened directly; once destroyed, the app goes
            // through SplashActivity instead.
            if (!MainActivity.destroyed) {
                intent = new Intent(context, MainActivity.class);
            } else {
                intent = new Intent(context, SplashActivity.class);
            }

        }

        // unknown action: nothing to open
        if (intent == null) {
            return;
        }

        intent.setAction(action);
        // Needed because the context may not be an Activity, as in push callbacks.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void routeIntent(Activity activity, Intent intent) {

        // The action leads to MainActivity first; MainActivity routes it on to the task monitor.
        if (TASK_MONITOR_ACTION.equals(intent.getAction())) {
            // The new intent carries the action over from the incoming one.
            Intent nextIntent = new Intent(activity, activity instanceof MainActivity ? TaskMonitorActivity.class : MainActivity.class);
            nextIntent.setAction(intent.getAction());

            activity.startActivity(nextIntent);
        }
    }

}
