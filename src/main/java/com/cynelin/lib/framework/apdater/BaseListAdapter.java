/*
 * Holds one list of items and shows each as a row of one layout, reusing the rows the ListView
 * hands back; subclasses only fill a row in bindItem. setData swaps the contents of that same
 * list, so outside references to it see the change.
 */
package com.cynelin.lib.framework.apdater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows are inflated from one layout and filled by bindItem.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context context;
    /** The list given to the constructor; setData refills it in place. */
    protected final List<T> data;
    private final int layoutId;

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    /** Puts the items in the adapter's list, in place of those it holds, and shows them. */
    public void setData(List<T> items) {
        // Passing the adapter's own list skips the clear, which would empty it before addAll; the
        // list is only redrawn.
        if (items != data) {
            data.clear();
            // A null list leaves the adapter empty.
            if (items != null) {
                data.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps whatever bindItem set on it last, so bindItem must set every view it
        // uses.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutId, parent, false);
        bindItem(position, view, getItem(position));
        return view;
    }

    protected abstract void bindItem(int position, View view, T item);
}
