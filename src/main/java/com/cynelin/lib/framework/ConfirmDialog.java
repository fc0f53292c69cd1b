/*
 * Shows a message with sure and cancel buttons and reports one answer to whichever screens
 * setCallback registered. Every way out goes through answer: the sure button calls it directly
 * with false, and the cancel button or any other cancel reaches it with true through the cancel
 * listener. The dialog is dismissed before the screens hear the answer.
 */
package com.cynelin.lib.framework;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cynelin.shipper.R;

/**
 * The dialog that asks the user to confirm a message. Its screen gets onView with the dialog's
 * view, and onDialogClick: false when the sure button (R.id.dialogSure) was clicked, true when
 * the dialog was cancelled.
 */
public class ConfirmDialog extends Dialog {

    private final View content;
    private BaseActivity activityCallback;
    private BaseFragment fragmentCallback;

    ConfirmDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        content = View.inflate(context, R.layout.fw_confirm_dialog, null);
        setContentView(content);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) content.findViewById(R.id.fw_dialog_message)).setText(message);
        // A screen that sets itself as this button's listener in onView replaces this listener;
        // its onClick then calls answer(false) as well.
        content.findViewById(R.id.dialogSure).setOnClickListener(v -> answer(false));
        content.findViewById(R.id.fw_dialog_cancel).setOnClickListener(v -> cancel());
        // cancel() dismisses the dialog and fires this listener, so every cancel reports true.
        setOnCancelListener(dialog -> answer(true));
    }

    public void setCallback(BaseActivity callback) {
        activityCallback = callback;
        // onView gets the dialog's view at once, so the screen can change its texts or listeners
        // before the user answers.
        callback.onView(content);
    }

    public void setCallback(BaseFragment callback) {
        fragmentCallback = callback;
        callback.onView(content);
    }

    /** Closes the dialog and tells the screen whether it was cancelled. */
    void answer(boolean canceled) {
        dismiss();
        if (activityCallback != null) {
            activityCallback.onDialogClick(canceled);
        }
        // Both callbacks can be set, and each gets the same answer.
        if (fragmentCallback != null) {
            fragmentCallback.onDialogClick(canceled);
        }
    }
}
