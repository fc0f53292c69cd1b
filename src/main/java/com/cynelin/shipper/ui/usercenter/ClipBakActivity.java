/*
 * Crop screen marked @Deprecated that works like ClipActivity but uses a ClipImageLayout and a
 * direct Retrofit upload. processLogic decodes the path extra into the layout. Confirming needs a
 * logged-in session; it then either re-uploads a file saved earlier or, on a background thread,
 * saves the clip as a JPEG, calls clip() on the layout and uploads from the UI thread. A
 * successful upload whose data is a non-empty string finishes with RESULT_OK and a
 * ClipActivity.ClipPhotoWrapper under ClipPhoto.
 */
package com.cynelin.shipper.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.BitmapUtils;
import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.ClipImageLayout;
import com.cynelin.shipper.R;
import com.cynelin.shipper.config.StoragePaths;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.HttpClientFactory;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.constants.StatusCodes;
import com.cynelin.shipper.utils.AppPaths;
import com.cynelin.shipper.util.SessionManager;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.dialog.LoadingDialog2;

import java.io.File;
import java.io.Serializable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 图片裁剪
 */
@Deprecated
public class ClipBakActivity extends BaseActivity {
    @ViewInjector.ViewId(R.id.clip_sctivity_image_layout)
    private ClipImageLayout clipImageLayout;
    @ViewInjector.ViewId(R.id.clip_activity_disable)
    private ImageView disableButton;
    @ViewInjector.ViewId(R.id.clip_activity_enable)
    private ImageView enableButton;
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_CLICK_FLAG = "clickFlag";

    /**
     * Path of the last JPEG written by saveThenUpload; confirmClip reuses it instead of writing
     * again while the layout reports it is not clipped.
     */
    private String savedImagePath;
    /**
     * Echoed back unchanged in the result; -1 when the caller sends none.
     */
    private int clickFlag = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_clip_bak, this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        disableButton.setOnClickListener(this);
        enableButton.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra(EXTRA_PATH);
        clickFlag = getIntent().getIntExtra(EXTRA_CLICK_FLAG, -1);
        // Missing input or an undecodable file stops setup with a toast and leaves the activity
        // open.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtils.show("", false);
            return;
        }
        Bitmap loadedBitmap = BitmapUtils.decodeFile(path);

        if (loadedBitmap == null) {
            ToastUtils.show("", false);
            return;
        }

        clipImageLayout.setBitmap(loadedBitmap);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clip_activity_disable:
                finish();
                break;
            case R.id.clip_activity_enable: {
                confirmClip();
                break;
            }
            default:
                break;
        }
    }

    private String saveClipImage() {
        ensureDirectories();
        // Full-quality JPEG named by the current millisecond count, e.g. 123456789 gives
        // img/123456789.JPEG under the storage root.
        String path = AppPaths.getBasePath() + StoragePaths.STORAGE_ROOT + "img/" + System.currentTimeMillis() + ".JPEG";
        BitmapUtils.saveJpeg(clipImageLayout.getClipBitmap(), path, 100);
        return path;
    }

    private String saveCompressedImage() {

        ensureDirectories();
        String path = AppPaths.getBasePath() + StoragePaths.STORAGE_ROOT + "img/" + System.currentTimeMillis() + ".JPEG";
        // Scales the clip to 195 by 195 before the size loop below.
        Bitmap compressBMP = BitmapUtils.scale(clipImageLayout.getClipBitmap(), 195, 195);

        BitmapUtils.saveJpeg(compressBMP, path, 100);

        File targetImage = new File(path);

        int quality = 100;//图片质量

        // File.length rereads the size after each rewrite; quality steps from 100 through 90 and
        // down to 0, so there are at most ten rewrites, and the loop stops once the file is 10240
        // bytes or less or quality reaches 0.
        while (targetImage.length() > 10 * 1024 && quality > 0) {
            quality -= 10;
            BitmapUtils.saveJpeg(compressBMP, path, quality);
        }
        return path;
    }


    private void confirmClip() {
        // Without a login nothing is saved or uploaded; only a toast is shown.
        if (SessionManager.getInstance().isLogin()) {
            final LoadingDialog2 loadingDialog2 = new LoadingDialog2(this, "\u5904\u7406\u4e2d\uff0c\u8bf7\u7a0d\u540e...", true, true);
            // Reuse branch: taken only when an earlier save exists and the layout says it is not
            // clipped, and it uploads straight from the UI thread.
            if (!clipImageLayout.getIsClip() && savedImagePath != null) {
                uploadImage(loadingDialog2, savedImagePath);
            } else {
                // Otherwise the save runs on a worker thread and the upload is posted back to the
                // UI thread.
                new Thread(() -> saveThenUpload(loadingDialog2)).start();
            }

        } else {
            ToastUtils.show("", false);
        }
    }


    private void saveThenUpload(LoadingDialog2 loadingDialog2) {
        // Saved before clip() is called, so the file holds the bitmap getClipBitmap returned
        // before clipping.
        savedImagePath = saveClipImage();
        clipImageLayout.clip();
        runOnUiThread(() -> uploadSavedImage(loadingDialog2));

    }

    private void uploadSavedImage(LoadingDialog2 loadingDialog2) {
        uploadImage(loadingDialog2, savedImagePath);
    }


    private void ensureDirectories() {
        String path = AppPaths.getBasePath() + StoragePaths.STORAGE_ROOT;
        if (!FileUtils.exists(path)) {
            FileUtils.createDir(path);
        }

        path = StoragePaths.IMG_DIR;
        if (!FileUtils.exists(path)) {
            FileUtils.createDir(path);
        }

    }

    /**
     * A fresh Retrofit instance on each call, posting the file as multipart field file plus a text
     * description part to ApiService.uploadImage.
     */
    private void uploadImage(LoadingDialog2 loadingDialog2, String imagePath) {
        ensureDirectories();
        final File imageFile = new File(imagePath);

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .baseUrl(com.cynelin.lib.framework.net.ServerConfig.getBaseUrl())
                .client(HttpClientFactory.createHttpClientBuilder(null).build())
                .build();

        final ApiService service = retrofit.create(ApiService.class);

        RequestBody requsetBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", imageFile.getName(), requsetBody);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "\u56fe\u50cf\u6587\u4ef6\u4e0a\u4f20");
        Call<RetrofitResult> call = service.uploadImage(description, part);
        call.enqueue(new Callback<RetrofitResult>() {
            @Override
            public void onResponse(Call<RetrofitResult> call, Response<RetrofitResult> response) {
                // Dismissed first, so every response clears the dialog; a null body or a
                // non-SUCCESS code then ends with no result and the activity open.
                loadingDialog2.dismiss();
                RetrofitResult commenResult = response.body();
                if (commenResult == null) {
                    return;
                }
                if (StatusCodes.SUCCESS == commenResult.getCode()) {
                    if (commenResult.getData() != null && !TextUtils.isEmpty((String) commenResult.getData())) {
                        String imageUrl = (String) commenResult.getData();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            Intent intent = new Intent();
                            // Uses ClipActivity's wrapper type, so readers of the ClipPhoto extra
                            // get the same class from both screens.
                            intent.putExtra("ClipPhoto", new ClipActivity.ClipPhotoWrapper(imagePath, imageUrl, clickFlag));
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.show("", false);
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<RetrofitResult> call, Throwable t) {
                // A network failure logs, dismisses the dialog and shows a toast, leaving the
                // activity open.
                Logger.e("");
                loadingDialog2.dismiss();
                ToastUtils.show("", false);
            }
        });
    }

    public static class ClipPhotoWrapper implements Serializable {
        public String localImgPath;
        public String serverImgPath;
        public int clickFlg;

        public ClipPhotoWrapper(String localImgPath, String serverImgPath, int clickFlg) {
            this.localImgPath = localImgPath;
            this.serverImgPath = serverImgPath;
            this.clickFlg = clickFlg;
        }
    }
}
