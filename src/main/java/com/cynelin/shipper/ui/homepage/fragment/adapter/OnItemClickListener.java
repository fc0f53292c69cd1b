/*
 * Callback contract the adapters here use to report a tapped row's view and its position.
 */
package com.cynelin.shipper.ui.homepage.fragment.adapter;

import android.view.View;

public interface OnItemClickListener {

    public void onItemClick(View view, int position);

}
