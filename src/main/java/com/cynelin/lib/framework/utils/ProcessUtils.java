/*
 * Finds this process's name by matching its pid among ActivityManager's running processes, then
 * compares that name with a given one.
 */
package com.cynelin.lib.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Tells which of the app's processes the code runs in.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /** True in the process named like the package. */
    public static boolean isMainProcess(Context context) {
        return isInProcess(context, context.getPackageName());
    }

    public static boolean isInProcess(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // No service, no list, or a pid not found in the list all give false.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // The full name is compared, so a "package:remote" process does not count as the
                // main one.
                return info.processName.equals(processName);
            }
        }
        return false;
    }
}
