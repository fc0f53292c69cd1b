/*
 * Wraps a caller-built view in a title-less Dialog. All setup happens in the constructor, and
 * showing it is left to the caller.
 */
package com.cynelin.shipper.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog around a view its caller built: in the middle of the screen, or along its bottom.
 */
public class IconSetDialog extends Dialog {

    /**
     * @param cancelable      Back closes it
     * @param touchOutside    a touch outside closes it
     * @param center          in the middle; else along the bottom, full width
     */
    public IconSetDialog(Context context, View content, boolean cancelable, boolean touchOutside, boolean center) {
        super(context);
        // The platform throws if a window feature is requested after content is added, so this has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(touchOutside);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the content's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // A centred dialog wraps its width; a bottom one spans the full width.
            params.gravity = center ? Gravity.CENTER : Gravity.BOTTOM;
            params.width = center ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
