/*
 * Keeps one static application Context, set by init, and uses it for every toast. Both show
 * methods need init to have run first. The int overload turns the resource into text and hands it
 * to the String one.
 */
package com.cynelin.shipper.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast through the application context, which MyApp hands over when it starts.
 */
public class ToastUtils {

    private static Context context;

    private ToastUtils() {
    }

    public static void init(Context applicationContext) {
        // Storing getApplicationContext keeps an Activity passed in from being held by the static
        // field.
        context = applicationContext.getApplicationContext();
    }

    /** Shows the message; a long one stays as long as Android's long toast. */
    public static void show(String message, boolean longDuration) {
        Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Shows the string resource. */
    public static void show(int resId, boolean longDuration) {
        show(context.getString(resId), longDuration);
    }
}
