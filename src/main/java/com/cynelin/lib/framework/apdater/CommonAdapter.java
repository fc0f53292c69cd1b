/*
 * Hands each row to convert, so subclasses write convert instead of bindItem; everything else
 * comes from BaseListAdapter.
 */
package com.cynelin.lib.framework.apdater;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A list adapter whose rows are filled by convert.
 */
public abstract class CommonAdapter<T> extends BaseListAdapter<T> {

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindItem(int position, View view, T item) {
        convert(position, view, item);
    }

    protected abstract void convert(int position, View view, T item);
}
