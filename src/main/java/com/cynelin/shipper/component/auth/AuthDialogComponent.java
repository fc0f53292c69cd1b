/*
 * Component whose only behaviour is release(), which dismisses the held LoadingDialog2 when one is
 * present and showing; init does nothing, getCallback returns null and getType returns the fixed
 * value 0x1000.
 */
package com.cynelin.shipper.component.auth;

import android.content.Context;

import com.cynelin.lib.framework.component.base.BaseComponent;
import com.cynelin.lib.framework.component.base.ComponentCallback;
import com.cynelin.shipper.view.dialog.LoadingDialog2;

public class AuthDialogComponent extends BaseComponent<String> {

    private LoadingDialog2 dialog;

    public AuthDialogComponent(Context context, String tag) {
        super(context, tag);
    }

    @Override
    public ComponentCallback getCallback() {
        return null;
    }

    @Override
    public int getType() {
        return 0x1000;
    }

    @Override
    public void init() {

    }

    @Override
    public void release() {
        // With a null dialog, or one already hidden, release does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
