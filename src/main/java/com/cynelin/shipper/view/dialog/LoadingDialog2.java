/*
 * A title-less dialog built from dlg_loading2 that tells LoadingManager each time it is shown and
 * each time it is dismissed.
 */
package com.cynelin.shipper.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.cynelin.shipper.R;
import com.cynelin.shipper.manager.LoadingManager;

/**
 * A spinner with a message, shown while a request or a long job runs; it shows itself when built
 * with showNow.
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context, String message, boolean cancelable, boolean showNow) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_loading2);
        ((TextView) findViewById(R.id.dlg_loading_message)).setText(message);
        setCancelable(cancelable);
        // A touch outside never closes it. Back closes it only when cancelable is true, and a
        // cancel also dismisses, so onDismissed runs then too.
        setCanceledOnTouchOutside(false);
        // The listeners are set before show, so a dialog shown straight from the constructor still
        // reports onShown.
        setOnShowListener(dialog -> LoadingManager.getInstance().onShown());
        setOnDismissListener(dialog -> LoadingManager.getInstance().onDismissed());
        if (showNow) {
            show();
        }
    }
}
