/*
 * prepare has no body, so startAll only constructs and runs a PushStartupTask.
 */
package com.cynelin.shipper.component.startup;

public class StartupLauncher {

    public static void startAll() {

        prepare();

        runPushTask();
    }


    public static void prepare() {

    }


    public static void runPushTask() {
        new PushStartupTask().run();
    }


}
