/*
 * Lets the user pick a receipt photo and upload it for an order. processLogic creates the
 * OrderPresenter, reads "orderId" from the intent and installs the clip callback. Tapping the
 * image tags the request and opens the base class's photo and album chooser. The chosen result
 * comes back through handleClipResult, which shows the image and stores its path. The upload
 * button validates the path and order id, fills UploadReceiptParams and calls uploadReceipt with
 * key 1. A pull-down finish carrying that key closes the screen, and a failure only calls
 * cancelLoading.
 */
package com.cynelin.shipper.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import anet.channel.util.StringUtils;

import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.listener.RefreshLayout;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.params.UploadReceiptParams;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.OrderPresenter;
import com.cynelin.shipper.ui.base.AbsPhotoAndAlbumActivity;
import com.cynelin.shipper.view.ToastUtils;

/**
 *回执单上传
 */
public class ReceiptUploadActivity extends AbsPhotoAndAlbumActivity implements LoadCallback {

    private OrderPresenter uploadPresenter = null;
    /**
     * Tags the upload request. loadPullDownFinish compares against it, so only the upload's reply
     * closes the screen.
     */
    private final int uploadCallBackKey = 1;

    /**
     * Stays empty until a photo is chosen. validateInput rejects a blank value, so nothing is
     * submitted without a picked image.
     */
    private String receiptPath = "";
    private @ViewInjector.ViewId(id = R.id.iv_receipt) ImageView receiptImage;
    /**
     * Replaced by the intent's "orderId" extra in processLogic. validateInput blocks the upload
     * while it is blank.
     */
    private String orderId = "";
    /**
     * Created on the first submit and reused by later submits, which overwrite its order id and
     * photo.
     */
    private UploadReceiptParams receiptParams = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_receipt_upload, this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (uploadPresenter == null) {
            uploadPresenter = new OrderPresenter(this, this);
        }
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        // The callback receives the chooser's result wrapper and passes it to handleClipResult.
        clipPhotoCallBack = wrapper -> handleClipResult(wrapper);
    }

    /**
     * 处理获取结果
     */
    private void handleClipResult(ClipActivity.ClipPhotoWrapper wrapper) {

        // A result is applied only when its flag matches the one set in onReceiptImageClick, so
        // both places must use the same id.
        if (wrapper.clickFlg == R.id.iv_insurance_of_car) {
            loadRoundImage(wrapper.serverImgPath, receiptImage);
            // Holds the value FileUtils.getImagePath derives from the server path. submitReceipt
            // sends this value, not the raw server path.
            receiptPath = FileUtils.getImagePath(wrapper.serverImgPath);
        }
    }

    //数据加载
    @Override
    public void loadPullUpFinish(Object data, int callBackKey) {

    }

    @Override
    public void loadPullDownFinish(Object data, int callBackKey) {
        // A successful upload reply with the upload key closes the screen. Other keys are ignored.
        if (callBackKey == uploadCallBackKey) finish();
    }

    @Override
    public void loadFailed(int errorCode, int callBackKey) {
        // On failure the chosen image and order id are kept, so the user can tap upload again.
        cancelLoading();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

    }

    //数据提交

    @Override
    protected void setListener() {
        super.setListener();
        receiptImage.setOnClickListener(view -> onReceiptImageClick(view));
        findViewById(R.id.btn_upload).setOnClickListener(view -> submitReceipt(view));
    }

    private void onReceiptImageClick(View view) {
        // Must match the id checked in handleClipResult, or the chosen photo is never shown or
        // stored.
        clickTargetFlag = R.id.iv_insurance_of_car;
        showDialogIconSet(this, true, true);

    }

    private void submitReceipt(View view) {
        if (null == receiptParams) {
            receiptParams = new UploadReceiptParams();
        }
        // If validation fails, nothing is sent and the params keep their previous values.
        if (!validateInput()) {
            return;
        }
        receiptParams.setOrderId(orderId);
        receiptParams.setReceiptPhotos(receiptPath);
        uploadPresenter.uploadReceipt(receiptParams, uploadCallBackKey);
    }

    private boolean validateInput() {

        // The image is checked first, so when both the image and the order id are missing, only
        // the image toast appears.
        if (StringUtils.isBlank(receiptPath)) {
            ToastUtils.show("请选择回执图片", false);
            return false;
        }
        if (StringUtils.isBlank(orderId)) {
            ToastUtils.show("订单编号为空", false);
            return false;
        }
        return true;
    }

}
