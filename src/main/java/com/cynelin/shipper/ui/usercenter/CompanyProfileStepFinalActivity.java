/*
 * Last screen of the vehicle profile flow, opened after step two's submit succeeds. On start it
 * marks the final step on the progress view and posts the close event, which the step one and step
 * two screens answer by finishing, so leaving this screen does not return to them. It also asks
 * VehiclePresenter and DictionaryPresenter for the vehicle info and the vehicle types, both under
 * request code 1.
 */
package com.cynelin.shipper.ui.usercenter;

import android.os.Bundle;
import android.view.View;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.shipper.R;
import com.cynelin.shipper.presenter.DictionaryPresenter;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.VehiclePresenter;
import com.cynelin.shipper.view.CompanyStepProgressView;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyProfileStepFinalActivity extends BaseActivity implements LoadCallback {
    @ViewId(R.id.toolbar)
    private NavigationTopView toolbar;
    @ViewId(R.id.stap_progress)
    private CompanyStepProgressView stepProgress;
    private VehiclePresenter vehicleInfoPresenter = null;
    private DictionaryPresenter dictionaryPresenter = null;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before processLogic posts the close event; onEvent here has an empty body, so
        // that event does not close this screen.
        EventBus.getDefault().register(this);
        setView(R.layout.act_company_profile_step_final, this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (stepProgress != null) {
            stepProgress.showFinalStep();
        }
        // closes the earlier steps of the flow
        EventBus.getDefault().post("event_close_car_profile_staps");

        vehicleInfoPresenter = new VehiclePresenter(this, this);
        dictionaryPresenter = new DictionaryPresenter(this, this);

        vehicleInfoPresenter.loadVehicleInfo(1);
        dictionaryPresenter.loadVehicleTypes(1);

    }

    @Override
    public void loadPullUpFinish(Object data, int requestCode) {

    }

    @Override
    public void loadPullDownFinish(Object data, int requestCode) {

    }

    @Override
    public void loadFailed(int errorCode, int requestCode) {

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Back only finishes this screen; unlike the earlier steps it posts no close event.
        toolbar.setOnBackClickListener(v -> onBackClicked(v));
    }

    private void onBackClicked(View v) {
        finish();
    }
    @Subscribe
    public void onEvent(String event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView; without it EventBus would keep delivering to, and
        // holding on to, this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
