package com.cynelin.shipper.component.startup;

import android.app.Application;

import com.cynelin.shipper.app.MyApp;

import java.util.concurrent.Executor;

public abstract class StartupTask {

    /**
     * Default result of {@link #shouldRun()} for subclasses
     */
    protected static final boolean autoStart = true;

    /**
     * Constant switch shared by all tasks: while false, run never calls shouldRun or onStart.
     */
    private static final boolean enabled = true;

    public void run() {
        if (enabled) {
            if (shouldRun()) {
                onStart();
            }
        }
    }

    /**
     * All tasks share the application's executor, so MyApp.app must be set before any task runs.
     */
    protected Executor getExecutor() {
        return MyApp.app.getExecutorService();
    }

    protected Application getApplication() {
        return MyApp.app;
    }

    /**
     * Check this task should be run in current process
     *
     * @return true  if should
     */
    protected abstract boolean shouldRun();

    /**
     * Run the task
     */
    protected abstract void onStart();
}
