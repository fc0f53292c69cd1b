/*
 * Drives the user-space screen: it shows the cached user's profile, avatar and counts, and routes
 * taps on its rows and icons to other screens. Results come back through the LoadCallback methods
 * from three presenters, and the TYPE_ constant sent with each request picks the branch in
 * loadPullDownFinish and loadFailed. When the fragment becomes visible it posts a user-info
 * refresh on the default EventBus, and its own onEvent handles it. Statistics reload on every
 * resume. An avatar change runs through the inherited photo picker in a fixed order: tap, clip,
 * upload, then display from the stored path.
 */
package com.cynelin.shipper.ui.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.lib.framework.ImageLoader;
import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CircleImageView;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.MyInfoData;
import com.cynelin.shipper.communication.json.UserStatistics;
import com.cynelin.shipper.presenter.DictionaryPresenter;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.UserPresenter;
import com.cynelin.shipper.presenter.VehiclePresenter;
import com.cynelin.shipper.ui.base.AbsPhotoAndAlbumFragment;
import com.cynelin.shipper.ui.platform.WebViewActivity;
import com.cynelin.shipper.ui.setting.SettingActivity;
import com.cynelin.shipper.ui.usercenter.CarProfileActivity;
import com.cynelin.shipper.ui.usercenter.ClipActivity;
import com.cynelin.shipper.ui.usercenter.CompanyProfileStepOneActivity;
import com.cynelin.shipper.ui.usercenter.CustomerEvaluateActivity;
import com.cynelin.shipper.ui.usercenter.MyFinishedTaskActivity;
import com.cynelin.shipper.ui.usercenter.MyPublishedTaskActivity;
import com.cynelin.shipper.ui.usercenter.StaffInfoActivity;
import com.cynelin.shipper.ui.usercenter.SystemWarnActivity;
import com.cynelin.shipper.ui.usercenter.UserProfileActivity;
import com.cynelin.shipper.ui.usercenter.UserProfileStapOneActivity;
import com.cynelin.shipper.ui.usercenter.WareHouseManageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserSpaceFragment extends AbsPhotoAndAlbumFragment implements View.OnClickListener, LoadCallback {

    /**
     * Request tags handed to the presenters. loadPullDownFinish and loadFailed compare the tag
     * they receive against these to tell which request finished, so each value must stay distinct.
     */
    public static final int TYPE_USER_INFO = 0;
    public static final int TYPE_AVATAR = 1;
    public static final int TYPE_STATISTICS = 2;
    public static final int TYPE_VEHICLE = 3;

    @ViewInjector.ViewId(id=R.id.user_avatar)
    private CircleImageView avatarView;
    @ViewInjector.ViewId(id=R.id.tv_phone_number) private TextView phoneText;
    @ViewInjector.ViewId(id=R.id.tv_address) private TextView addressText;
    @ViewInjector.ViewId(id=R.id.tv_authorized) private ImageView authIcon;
    @ViewInjector.ViewId(id=R.id.nestedscollview) private NestedScrollView scrollView;
    @ViewInjector.ViewId(id = R.id.baseIv) private ImageView baseIcon;
    @ViewInjector.ViewId(id = R.id.numTv1) private TextView infoBookCountText;
    @ViewInjector.ViewId(id = R.id.numTv2) private TextView storehouseCountText;
    @ViewInjector.ViewId(id = R.id.rentBaseIV) private ImageView rentBaseIcon;
    @ViewInjector.ViewId(id = R.id.numTv3) private TextView warehouseCountText;
    @ViewInjector.ViewId(id = R.id.sysMsgIv) private ImageView sysMsgIcon;


    private UserPresenter presenter = null;

    private DictionaryPresenter dictionaryPresenter = null;
    private VehiclePresenter vehiclePresenter = null;

    /**
     * Set in onPhotoClipped before the upload starts and read again when the TYPE_AVATAR result
     * arrives. The image shown is therefore the path of the latest clip sent for upload.
     */
    private String avatarPath = null;//用户头像路径；

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvent receives posted Strings for
        // the fragment's whole life, including while it is not visible.
        EventBus.getDefault().register(this);//订阅
        setView(R.layout.fgt_user_space, this, false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // onResume also creates the user presenter if it is missing, so whichever runs first
        // builds it and the other reuses it. The vehicle presenter has no such guard and is
        // replaced on each call.
        if(presenter == null){
            presenter = new UserPresenter(this, getActivity());
        }
        vehiclePresenter = new VehiclePresenter(this, getActivity());

        //照片裁剪完之后的回调；
        clipPhotoCallBack = (cp) -> onPhotoClipped(cp);
    }

    /**
     * Acts only when the clip was started from the avatar, where onAvatarClick set the flag to
     * R.id.user_avatar. It passes the server image path through FileUtils.getImagePath, keeps the
     * result in avatarPath and starts the upload tagged TYPE_AVATAR.
     */
    private void onPhotoClipped(ClipActivity.ClipPhotoWrapper cp) {
        if(cp.clickFlg == R.id.user_avatar){
            avatarPath = FileUtils.getImagePath(cp.serverImgPath);
            presenter.updateAvatar(avatarPath, TYPE_AVATAR);
        }
    }

    private void toCamera() {
    }
    @Override
    protected void setListener() {
        super.setListener();
        avatarView.setOnClickListener((view)-> onAvatarClick(view));//头像点击；
        mView.findViewById(R.id.rl_app_setting).setOnClickListener(v -> onSettingClick(v));
        mView.findViewById(R.id.rl_person_auth).setOnClickListener(v -> onPersonAuthClick(v));
        mView.findViewById(R.id.rl_company_auth).setOnClickListener(v -> onCompanyAuthClick(v));
        mView.findViewById(R.id.rl_system_tip).setOnClickListener(v -> onSystemTipClick(v));
        mView.findViewById(R.id.ll_feeSettle).setOnClickListener(v -> onFeeSettleClick(v));
        mView.findViewById(R.id.rl_staff_info).setOnClickListener(v -> onStaffInfoClick(v));
        mView.findViewById(R.id.rl_customer_evaluate).setOnClickListener(v -> onCustomerEvaluateClick(v));
        mView.findViewById(R.id.ll_hasPulishTask).setOnClickListener(v -> onPublishedTaskClick(v));
        mView.findViewById(R.id.ll_hadFinishTask).setOnClickListener(v -> onFinishedTaskClick(v));
        rentBaseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = MyApp.getInstance().getToken();
                // A token longer than seven characters loses its first seven, so a ten-character
                // token keeps its last three; a token of seven or fewer is sent whole. The result
                // is appended as the token query value of the fixed page address.
                if(token.length() > 7){
                    token = token.substring(7);
                }
                // The page opens inside WebViewActivity with a title and with the right-hand text
                // turned on.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title","库房管理");
                intent.putExtra("showRightText",true);
                intent.putExtra("url", "https://www.cargo-portal.example/shipper/html/#/list?type=2&token="+token);
                startActivity(intent);
            }
        });
        baseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WareHouseManageActivity.class));
            }
        });
        sysMsgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SystemWarnActivity.class));
            }
        });

    }

    //加头像；
    private void onAvatarClick(View view){
        // Records which view started the pick, so onPhotoClipped can check it after the clip
        // returns.
        clickTargetFlag = R.id.user_avatar;
        showDialogIconSet(getActivity());
    }
    private void onSettingClick(View view) {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    private void onPersonAuthClick(View view) {
        openUserProfile();
    }

    // The vehicle the server has opens its profile (TYPE_VEHICLE in loadPullDownFinish); without
    // one, loadFailed opens the form.
    private void onCompanyAuthClick(View view) {
        vehiclePresenter.loadVehicleInfo(TYPE_VEHICLE);
    }

    private void onSystemTipClick(View view) {
        String url = MyApp.getInstance().appConfig.getShipperCollege();
        // When the app config has no college URL, whether null or empty, the tap does nothing.
        if(!TextUtils.isEmpty(url)){
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title","货主学院");
            startActivity(intent);
        }
    }

    private static void onFeeSettleClick(View view) {
    }

    private void onStaffInfoClick(View view) {
        startActivity(new Intent(getActivity(), StaffInfoActivity.class));
    }

    private void onCustomerEvaluateClick(View view) {
        startActivity(new Intent(getActivity(), CustomerEvaluateActivity.class));
    }

    private void onPublishedTaskClick(View view) {
        startActivity(new Intent(getActivity(), MyPublishedTaskActivity.class));
    }

    private void onFinishedTaskClick(View view) {
        startActivity(new Intent(getActivity(), MyFinishedTaskActivity.class));
    }

    /**
     * Opens the profile screen that fits the cached auth status. Status 3 goes to the profile view
     * and every other status to the step-one form, both with the cached info under the key
     * MyInfoData. With no cached info yet, the tap does nothing.
     */
    public void openUserProfile() {
        MyInfoData info = MyApp.getInstance().getMyInfo();
        if(info == null){
            return;
        }
        if(info.getAuthStatus() == 3){
            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            intent.putExtra("MyInfoData", MyApp.getInstance().getMyInfo());
            startActivity(intent);
        }else{
            Intent intent = new Intent(getActivity(), UserProfileStapOneActivity.class);
            intent.putExtra("MyInfoData", MyApp.getInstance().getMyInfo());
            startActivity(intent);
        }
    }


    @Override
    public void loadPullUpFinish(Object data, int tag) {

    }

    @Override
    public void loadPullDownFinish(Object data, int tag) {
         // Every branch also needs non-null data, so a null result for any tag is dropped.
         // TYPE_USER_INFO fills the text fields and avatar before the info is cached.
         if(tag == TYPE_USER_INFO && data != null){
             MyInfoData result = (MyInfoData) data;
             showUserInfo(result);//展示用户信息
             loadAvatarFromInfo(result);
             // The result is cached app-wide after display, so openUserProfile and WebUrlInterceptor
             // read the latest info.
             MyApp.getInstance().saveMyInfo(result);
        } else if(tag == TYPE_AVATAR && data != null){//上传头像成功之后；显示图像；
             // Shows the path kept by onPhotoClipped, not anything in data; data is only checked
             // for null.
             loadAvatar(avatarPath);
         } else if(tag == TYPE_STATISTICS && data != null){
             showStatistics((UserStatistics)data);
         } else if(tag == TYPE_VEHICLE && data != null){
             // A non-null vehicle result only opens the vehicle profile; the data itself is not
             // passed on.
             startActivity(new Intent(getActivity(), CarProfileActivity.class));
         }
    }

    private void showStatistics(UserStatistics data){
        // Each pair is shown as first count, slash, second count, so 3 and 10 give 3/10.
        infoBookCountText.setText(data.getInfoBookCount() +"/"+ data.getInfoCount());
        storehouseCountText.setText(data.getStorehouseBookCount() +"/"+ data.getStorehouseCount());
        warehouseCountText.setText(data.getWarehouseCount());
    }

    private void loadAvatar(String avatarUrl){//显示头像
        // A null or empty path leaves the current image as it is. Otherwise the same unlogin
        // drawable is shown while loading, for a null model and on error.
        if(!TextUtils.isEmpty(avatarUrl)){
                ImageLoader.with(UserSpaceFragment.this)
                    .load(FileUtils.getImageUrl(avatarUrl))
                    .placeholder(R.drawable.user_space_unlogin_icon)
                    .fallback(R.drawable.user_space_unlogin_icon)
                    .error(R.drawable.user_space_unlogin_icon)
                    .into(avatarView);
        }
    }
    private void loadAvatarFromInfo(MyInfoData result){
        loadAvatar(result.getAvatar());
    }

    @Override
    public void loadFailed(int status, int tag) {
        // Only the vehicle request reacts to failure, and it opens the first step of the company
        // form whatever the status. Failures with other tags are ignored and change nothing on
        // screen.
        if(tag == TYPE_VEHICLE){
            startActivity(new Intent(getActivity(), CompanyProfileStepOneActivity.class));
        }
    }

    public void showUserInfo(MyInfoData data) {
        // Status 3 shows the user name, or the mobile when the name is blank, with the certified
        // icon. Any other status shows the mobile with the unauthorized icon. The address is shown
        // in both cases.
        if(data.getAuthStatus() == 3){
            phoneText.setText(StringUtils.isNotBlank(data.getUserName()) ? data.getUserName() : data.getMobile());
            addressText.setText(data.getAddress());
            authIcon.setBackgroundResource(R.drawable.icon_certified); //已认证；
        }else{
            phoneText.setText(data.getMobile());
            addressText.setText(data.getAddress());
            authIcon.setBackgroundResource(R.drawable.icon_unauthorized); //未认证；
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(presenter == null){
            presenter = new UserPresenter(this, getActivity());
        }
        // Statistics are requested on every resume, so the counts update after returning from any
        // screen opened here.
        presenter.loadUserStatistics(TYPE_STATISTICS);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Skipped when the view has not been injected, so the call is harmless before the layout
        // exists.
        if(scrollView != null){
            scrollView.smoothScrollTo(0,0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除绑定
    }

    @Subscribe
    public void onEvent(String message) {
        // Other String events on the bus, such as the task list refresh key, are ignored here.
        if(TextUtils.equals("event_refresh_user_info", message)){
            presenter.loadMyInfo(TYPE_USER_INFO);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Becoming visible posts the key instead of calling the presenter directly. This
            // fragment's onEvent, and any other subscriber matching that key, then reloads user
            // info tagged TYPE_USER_INFO.
            EventBus.getDefault().post("event_refresh_user_info");
        }
    }

}
