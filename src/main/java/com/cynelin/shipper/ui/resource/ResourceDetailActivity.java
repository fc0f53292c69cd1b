/*
 * Shows one supply resource, whose id comes in the "resourceId" intent extra, and lets the user
 * open its route, share it or confirm it. processLogic builds the presenter and an empty contacts
 * list, then requests the detail with request type 1. Replies arrive through the LoadCallback
 * methods: type 1 fills the screen and type 2 answers a confirm. fillDetail stores address codes
 * and share texts in fields that the click handlers read later, so until the detail arrives those
 * handlers see empty strings and a null taskId. Each request shows a loading overlay that any
 * reply or failure removes.
 */
package com.cynelin.shipper.ui.resource;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.ImageLoader;
import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.lib.framework.view.CircleImageView;
import com.cynelin.lib.framework.view.CusListView;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.lib.framework.view.StatusButton;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.SupplyGoodsViewData;
import com.cynelin.shipper.constants.Constants;
import com.cynelin.shipper.utils.AppPaths;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.SupplyGoodsPresenter;
import com.cynelin.shipper.view.LabelsView;
import com.cynelin.shipper.view.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own LoadCallback, so the presenter built in processLogic reports both the detail
 * load and the confirm result back to this activity.
 */
public class ResourceDetailActivity extends BaseActivity implements LoadCallback {
    @ViewId(id = R.id.toolbar)
    private NavigationTopView toolbar;
    @ViewId(id = R.id.nestedscollview)
    private NestedScrollView scrollView;
    @ViewId(id = R.id.listview)
    private CusListView listView;
    /**
     * Set only from a loaded detail with a non-empty task id, and passed to the share record; it
     * stays null if sharing happens before that.
     */
    private String taskId = null;


    @ViewId(id = R.id.tv_takeAddressInfo)
    TextView takeAddressInfoText;
    @ViewId(id = R.id.tv_takeAddress)
    TextView takeAddressText;
    @ViewId(id = R.id.tv_deliveryAddressInfo)
    TextView deliveryAddressInfoText;
    @ViewId(id = R.id.tv_deliveryAddress)
    TextView deliveryAddressText;
    @ViewId(id = R.id.tv_taskKm)
    TextView taskKmText;
    @ViewId(id = R.id.tv_vehicleType)
    TextView vehicleTypeText;
    @ViewId(id = R.id.tv_vehicleLength)
    TextView vehicleLengthText;
    @ViewId(id = R.id.tv_loadingTime)
    TextView loadingTimeText;
    @ViewId(id = R.id.tv_deliveryTimePeriod)
    TextView deliveryTimePeriodText;
    @ViewId(id = R.id.tv_lineType)
    TextView lineTypeText;

    @ViewId(id = R.id.tv_transportPrice)
    TextView transportPriceText;
    String placeholder = "";

    @ViewId(id = R.id.btn_submit)
    StatusButton submitButton;
    @ViewId(id = R.id.tv_to_map)
    TextView toMapText;
    @ViewId(id = R.id.tv_confirm)
    TextView confirmText;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_resource_detail, this);
    }
    /**
     * Uses request type 1 so that loadPullDownFinish can tell this reply apart from a confirm;
     * nothing is requested when there is no intent.
     */
    private void loadDetail(){
        if (getIntent() != null){
            presenter.loadSupplyGoodsView(getIntent().getStringExtra("resourceId"), 1);
            loading(R.layout.default_loading);
        }
    }

    /**
     * The no-argument constructor ties this handler to the looper of the thread that creates the
     * activity, which lets the posted runnables below touch views.
     */
    private Handler handler = new Handler();
    /**
     * The presenter must exist before loadDetail calls it, and the adapter must be attached before
     * a reply can call setData on it.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        presenter = new SupplyGoodsPresenter(this, this);
        setupDriverAdapter();
        postScrollToTop();
        loadDetail();
    }

    /**
     * Starts with an empty list and receives the contacts from fillDetail once the detail has
     * loaded.
     */
    private com.cynelin.lib.framework.apdater.CommonAdapter driverAdapter = null;
    private void setupDriverAdapter(){
        List<SupplyGoodsViewData.ContactsListVoListBean> contacts = new ArrayList<>();

        // Binds one contact row: the avatar falls back to the same default icon while loading, on
        // error and when the URL is null, and the vehicle fields are concatenated with an empty
        // string so non-string values still display.
        driverAdapter = new com.cynelin.lib.framework.apdater.CommonAdapter<SupplyGoodsViewData.ContactsListVoListBean>(this, contacts, R.layout.item_driver_list) {
        @Override
        protected void convert(int position, View view, SupplyGoodsViewData.ContactsListVoListBean bean) {
            // Skips binding when the entry at this position is null.
            if (contacts.get(position) == null) return;
            CircleImageView ivShipperAvatar = view.findViewById(R.id.iv_shipperAvatar);
            TextView tvUserName = view.findViewById(R.id.tv_userName);
            TextView tvVehicleType = view.findViewById(R.id.tv_vehicleType);
            TextView tvVehicleLength = view.findViewById(R.id.tv_vehicleLength);
            TextView tvPhone = view.findViewById(R.id.tv_phone);
            ImageLoader.with(ResourceDetailActivity.this)
                    .load(FileUtils.getImageUrl(bean.getAvatar()))
                    .placeholder(R.drawable.user_space_unlogin_icon)
                    .error(R.drawable.user_space_unlogin_icon)
                    .fallback(R.drawable.user_space_unlogin_icon)
                    .into(ivShipperAvatar);
            tvUserName.setText(bean.getUserName());
            tvVehicleType.setText("" + bean.getVehicleType());
            tvVehicleLength.setText("" + bean.getVehicleLength());
            tvPhone.setText(bean.getPhone());
            // Clicking the phone area dials the phone number of the contact shown on that row.
            view.findViewById(R.id.ll_phone).setOnClickListener(v -> callPhone(bean, v));
            return;
        }

        private void callPhone(SupplyGoodsViewData.ContactsListVoListBean bean, View view){
            AppPaths.callPhone(ResourceDetailActivity.this, bean.getPhone());
        }
    };
        listView.setAdapter(driverAdapter);
        // Keeps the embedded list from taking focus inside the scroll view.
        listView.setFocusable(false);
    }



    /**
     * Posting defers the scroll to a later turn of the main message loop, after the current setup
     * work has finished, instead of scrolling immediately.
     */
    private void postScrollToTop(){
        handler.post(() -> scrollToTop());
    }
    private void scrollToTop(){
        scrollView.scrollTo(0, 0);
    }

    /**
     * The toolbar's right action shares, the map text opens the route page and the confirm text
     * sends a confirm request.
     */
    @Override
    protected void setListener(){
        super.setListener();
        toolbar.setRightClickListener(view -> shareResource(view));
        toMapText.setOnClickListener(view ->openAddressPage(view));
        confirmText.setOnClickListener( view ->confirmSupply(view));
    }

    /**
     * Logs the share with the current taskId before opening the share panel, so a record is added
     * even if the user then cancels; the link, title and description are the values stored by
     * fillDetail.
     */
    private void shareResource(View view){
        presenter.addShareRecord(taskId, 2000);
        final UMImage thumb = new UMImage(this, R.drawable.app_icon);

        final UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        web.setThumb(thumb);
        web.setDescription(shareDescription);
        // Restricts the panel to the two WeChat targets; outcomes are reported to shareListener.
        new ShareAction(this).withMedia(web)
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();

    }

    /**
     * Opens the route page only when all four address values are non-blank; the first blank one
     * returns without starting anything, which is also what happens before the detail has loaded.
     */
    private void openAddressPage(View view){
        Intent intent = new Intent(this, InfoPathActivity.class);
        if (StringUtils.isBlank(takeCountyCode)) return;
        intent.putExtra("takeAddressCountyCode", takeCountyCode);

        if (StringUtils.isBlank(takeAddressDetail)) return;
        intent.putExtra("takeAddressInfo", takeAddressDetail);


        if (StringUtils.isBlank(deliveryCountyCode)) return;
        intent.putExtra("deliveryAddressCountyCode", deliveryCountyCode);

        if (StringUtils.isBlank(deliveryAddressDetail)) return;
        intent.putExtra("deliveryAddressInfo", deliveryAddressDetail);

        startActivity(intent);
    }

    /**
     * Uses request type 2, so the reply is handled by the confirm branch of loadPullDownFinish.
     */
    private void confirmSupply(View view){
        presenter.confirmSupply(getIntent().getStringExtra("resourceId"), 2);
        loading(R.layout.default_loading);
    }

    @Override
    public void loadPullUpFinish(Object result, int requestType) {

    }

    /**
     * Removes the loading overlay first for either request type, then dispatches on requestType; a
     * null detail result leaves the screen untouched.
     */
    @Override
    public void loadPullDownFinish(Object result, int requestType) {
        cancelLoading();
        if (requestType == 1 && result != null) {
            SupplyGoodsViewData data = (SupplyGoodsViewData) result;
            // A blank task id in the reply keeps the previous taskId value.
            if (data != null && !TextUtils.isEmpty(data.getTaskId())) {
                taskId = data.getTaskId();
            }
            fillDetail(data);
        } else if (requestType == 2) {
            if (result != null){
                confirmText.setBackgroundResource(R.drawable.semi_round_comm_gray);
                confirmText.setText("");
                confirmText.setClickable(false);
            }
            return;
        }

    }

    /**
     * Failures only remove the loading overlay; the screen keeps whatever it showed before.
     */
    @Override
    public void loadFailed(int errorCode, int requestType) {
        cancelLoading();
        return;
    }

    /**
     * Assumes a non-null data object and a loading time of at least ten characters.
     */
    public void fillDetail(SupplyGoodsViewData data){
        takeAddressInfoText.setText(data.getTakeAddressInfo());
        takeAddressText.setText(data.getTakeAddress());
        deliveryAddressInfoText.setText(data.getDeliveryAddressInfo());
        deliveryAddressText.setText(data.getDeliveryAddress());
        taskKmText.setText("" + data.getTaskKm());

        vehicleTypeText.setText("" + (StringUtils.isNotBlank(data.getVehicleType()) ? data.getVehicleType() : ""));
        vehicleLengthText.setText("" + (StringUtils.isNotBlank(data.getVehicleLength()) ? data.getVehicleLength() : ""));

        // Keeps only the first ten characters of the loading time.
        loadingTimeText.setText("" + data.getLoadingTime().substring(0, 10));
        // Periods are numbered from 1 while the list index starts at 0: a period of 3 reads index
        // 2, and 0 or a negative value falls back to index 0.
        deliveryTimePeriodText.setText("" + (data.getDeliveryTimePeriod() > 0 ? Constants.DELIVERY_TIME_PERIODS.get(data.getDeliveryTimePeriod() - 1) : Constants.DELIVERY_TIME_PERIODS.get(0)));
        lineTypeText.setText(data.getLineTypeName());

        // Builds the tag list only from non-blank cargo type, volume, weight and handling mode, in
        // that order; if all are blank the labels view is not updated.
        List<String> labelList = new ArrayList<>();
        if (data.getCargoType() != null && !"".equals(data.getCargoType())) {
            labelList.add(data.getCargoType());
        }

        if (StringUtils.isNotBlank(data.getCargoVolume())){
            labelList.add(data.getCargoVolume());
        }

        if (StringUtils.isNotBlank(data.getCargoWeight())){
            labelList.add(data.getCargoWeight());
        }

        if (StringUtils.isNotBlank(data.getHandlingMode())){
            labelList.add(data.getHandlingMode());
        }

        if (labelList.size() > 0) {
            LabelsView labelsViewDynamic = findViewById(R.id.labels);
            labelsViewDynamic.setLabels(labelList);
        }
        // An empty or null contacts list leaves the adapter's existing rows as they are.
        if (data.getContactsListVoList() != null && data.getContactsListVoList().size() > 0){
            driverAdapter.setData(data.getContactsListVoList());
        }

        // Status is checked before infoStatus: status 11 or 5 disables the control whatever
        // infoStatus says. Otherwise infoStatus 1 enables it in red, 2 disables it in gray, and
        // any other value leaves it unchanged.
        if (data.getStatus() == 11) {
            confirmText.setBackgroundResource(R.drawable.semi_round_comm_gray);
            confirmText.setText("");
            confirmText.setClickable(false);
        } else if (data.getStatus() == 5) {
            confirmText.setBackgroundResource(R.drawable.semi_round_comm_gray);
            confirmText.setText("");
            confirmText.setClickable(false);
        } else if (data.getInfoStatus() == 1) {
            confirmText.setBackgroundResource(R.drawable.semi_round_comm_red);
            confirmText.setText("");
            confirmText.setClickable(true);
        } else if(data.getInfoStatus() == 2) {
            confirmText.setBackgroundResource(R.drawable.semi_round_comm_gray);
            confirmText.setText("");
            confirmText.setClickable(false);
        }
        // Cached for openAddressPage; these are saved after the views are filled.
        takeCountyCode = data.getTakeAddressCountyCode();
        takeAddressDetail = data.getTakeAddressInfo();
        deliveryCountyCode = data.getDeliveryAddressCountyCode();
        deliveryAddressDetail = data.getDeliveryAddressInfo();

        // Cached for shareResource, which builds the share link from them.
        shareUrl = data.getShareURL();
        shareTitle = data.getShareTitle();
        shareDescription = data.getShareDescription();
    }

    /**
     * Start as empty strings, so the blank checks in openAddressPage stop the navigation until
     * fillDetail replaces them.
     */
    String takeCountyCode = "";
    String takeAddressDetail = "";
    String deliveryCountyCode = "";
    String deliveryAddressDetail = "";


    String shareUrl = "";
    String shareTitle = "";
    String shareDescription = "";

    /**
     * Created in processLogic; every request method here relies on it being set by then.
     */
    private SupplyGoodsPresenter presenter = null;

    /**
     * Receives the outcome of the share panel; errors and cancels each show a toast, and a success
     * posts its work back to the main thread through handler.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {

        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            //  share success
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StringUtils.isNotBlank(taskId);
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            ToastUtils.show( "", false);
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            ToastUtils.show( "", false);
        }
    };

}
