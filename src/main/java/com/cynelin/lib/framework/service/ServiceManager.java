/*
 * Singleton that tracks live activities through Application lifecycle callbacks, adding each one
 * on creation and removing it on destruction. init must run before the activities to track are
 * created, since earlier ones are never added. It should run once: a second call registers a
 * second listener, so each activity is added twice and remove takes out only one copy. exitApp
 * finishes the calling activity's affinity and every tracked activity, then kills the process.
 */
package com.cynelin.lib.framework.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities, so that leaving the app closes them all.
 */
public final class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    /**
     * Holds the activities until onActivityDestroyed. The list is unsynchronized and is used from
     * the main thread, where lifecycle callbacks run.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /** Starts keeping the activities of the application that context belongs to. */
    public void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        activities.add(activity);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        activities.remove(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }
                });
    }

    /** Closes every open activity, the one of context too, and ends the process. */
    public void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        // Loops over a copy, so the list can change while activities finish without breaking
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        Process.killProcess(Process.myPid());
    }
}
