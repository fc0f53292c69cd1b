/*
 * Callback that reports a single new position as an int.
 */
package com.cynelin.shipper.ui.homepage.fragment.adapter;

public interface OnPositionChangedListener {

    void onPositionChanged(int position);
}
