/*
 * Fills the two address labels from the intent. It passes the activity's resume, pause and destroy
 * on to the Baidu map view, which relies on these calls to run its rendering and free its
 * resources.
 */
package com.cynelin.shipper.ui.resource;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.shipper.R;

/**
 * The route map of a supply, opened from ResourceDetailActivity with the loading and unloading
 * addresses: "takeAddressCountyCode", "takeAddressInfo", "deliveryAddressCountyCode" and
 * "deliveryAddressInfo". The map view is Baidu's; the two addresses are shown beside it.
 */
public class InfoPathActivity extends BaseActivity {

    @ViewId(id = R.id.map_view)
    TextureMapView mapView;
    @ViewId(id = R.id.tv_takeAddressInfo)
    TextView takeAddressText;
    @ViewId(id = R.id.tv_deliveryAddressInfo)
    TextView deliveryAddressText;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_info_path, this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A missing extra gives null, and setText(null) leaves the label empty.
        takeAddressText.setText(getIntent().getStringExtra("takeAddressInfo"));
        deliveryAddressText.setText(getIntent().getStringExtra("deliveryAddressInfo"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded after super, as the map view's last lifecycle call.
        mapView.onDestroy();
    }
}
