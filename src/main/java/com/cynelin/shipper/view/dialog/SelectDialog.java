/*
 * A title-less dialog holding a ListView over the given texts, laid along the bottom at full
 * width. A tap passes the tapped text to the listener.
 */
package com.cynelin.shipper.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A list of texts to pick one from; the picked text goes to the listener.
 */
public class SelectDialog extends Dialog {

    public interface OnItemSelectListener {
        void onItemSelect(String text);
    }

    public SelectDialog(Activity activity, List<String> items, OnItemSelectListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        // The text is read from the same list the adapter shows, so positions line up. The dialog
        // stays open after a pick; closing it is left to the listener or the user.
        list.setOnItemClickListener((parent, view, position, id) -> listener.onItemSelect(items.get(position)));
        setContentView(list);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and wrapped height: a short list takes only the rows it needs at the
            // bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Whether a touch outside the list closes it. */
    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }
}
