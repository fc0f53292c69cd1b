/*
 * Lets the user crop the image file named by the path extra and returns the result to the caller.
 * processLogic decodes the file into the CropImageView; the confirm button starts a background
 * thread that crops, compresses and writes the bitmap as a timestamped JPEG under
 * StoragePaths.IMG_DIR, then moves to the UI thread to upload that file through the app's upload
 * manager. On a successful upload the activity finishes with RESULT_OK and a ClipPhotoWrapper
 * under ClipPhoto holding the local path, the uploaded key and the caller's click flag. The cancel
 * button just finishes.
 */
package com.cynelin.shipper.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.BitmapUtils;
import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.idcardcamera.cropper.CropCallback;
import com.cynelin.lib.framework.view.idcardcamera.cropper.CropImageView;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.HttpClientFactory;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.constants.StatusCodes;
import com.cynelin.shipper.config.StoragePaths;
import com.cynelin.shipper.utils.AppPaths;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.dialog.LoadingDialog2;

import java.io.File;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.Date;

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
public class ClipActivity extends BaseActivity {
    @ViewInjector.ViewId(R.id.clip_sctivity_image_layout)
    private CropImageView cropImageView;
    @ViewInjector.ViewId(R.id.clip_activity_disable)
    private ImageView disableButton;
    @ViewInjector.ViewId(R.id.clip_activity_enable)
    private ImageView enableButton;
    /**
     * Intent extra keys a caller fills before starting this activity: the source image path and an
     * int that is echoed back in the result.
     */
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_CLICK_FLAG = "clickFlag";

    private String pendingPath;
    /**
     * Stays -1 when the caller sends no click flag; the value is only copied into the result,
     * never interpreted here.
     */
    private int clickFlag = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_clip, this);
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
        // A missing, empty or nonexistent path stops setup with a toast, leaving the crop view
        // empty and the activity open.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtils.show("", false);
            return;
        }

        Bitmap loadedBitmap = BitmapUtils.decodeFile(path);

        // A null bitmap is handled the same way.
        if (loadedBitmap == null) {
            ToastUtils.show("", false);
            return;
        }

        cropImageView.setImageBitmap(loadedBitmap);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clip_activity_disable:
                // Cancel finishes without calling setResult, so the caller receives
                // RESULT_CANCELED.
                finish();
                break;
            case R.id.clip_activity_enable:
                startCrop();
                break;
            default:
                break;
        }
    }


    private void startCrop() {
        // One dialog instance is created per confirm and passed down the whole crop, save and
        // upload chain, and each outcome of that chain dismisses it.
        final LoadingDialog2 loadingDialog2 = new LoadingDialog2(this, "\u5904\u7406\u4e2d\uff0c\u8bf7\u7a0d\u540e...", true, true);
        // Cropping starts off the UI thread, and the crop callback posts its UI changes back with
        // runOnUiThread.
        new Thread(() -> cropImage(loadingDialog2)).start();
    }

    private void cropImage(final LoadingDialog2 loadingDialog2) {

        // The callback receives the cropped bitmap or null; the true argument is handed to the
        // crop view as is.
        cropImageView.crop(new CropCallback() {
            @Override
            public void onCropped(Bitmap bitmap) {

                // A null crop counts as failure: the dialog is dismissed, crop_fail is shown and
                // the screen closes without a result.
                if (bitmap == null) {
                    runOnUiThread(() -> {
                        loadingDialog2.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.crop_fail),
                                Toast.LENGTH_SHORT).show();
                        finish();
                    });
                    return;
                }

                // Directories are created before the write because the save path below points
                // inside IMG_DIR.
                ensureDirectories();

                Bitmap bmp = ImageUtils.compress(bitmap);
                // The file name is the current millisecond count, e.g. 123456789 gives IMG_DIR +
                // 123456789.JPEG, so confirms made in different milliseconds write separate files.
                final String path = StoragePaths.IMG_DIR + System.currentTimeMillis() + ".JPEG";

                if (com.cynelin.lib.framework.view.idcardcamera.utils.BitmapUtils.saveBitmap(bmp, path, Bitmap.CompressFormat.JPEG)) {
                    runOnUiThread(() -> uploadCropped(loadingDialog2, path));
                } else {
                    // A failed write only dismisses and toasts; unlike a null crop, the activity
                    // stays open so the user can try again.
                    runOnUiThread(() -> {
                        loadingDialog2.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.crop_fail),
                                Toast.LENGTH_SHORT).show();
                    });
                }
            }

            private void uploadCropped(LoadingDialog2 loadingDialog2, String path) {
                uploadImage(loadingDialog2, path);
            }
        }, true);
    }

    private void ensureDirectories() {
        // The storage root is checked and created first, then IMG_DIR; the existence checks make
        // the call harmless to repeat, as uploadImage does right after the crop.
        String path = AppPaths.getBasePath() + StoragePaths.STORAGE_ROOT;
        if (!FileUtils.exists(path)) {
            FileUtils.createDir(path);
        }

        path = StoragePaths.IMG_DIR;
        if (!FileUtils.exists(path)) {
            FileUtils.createDir(path);
        }

    }

    private void uploadImage(LoadingDialog2 loadingDialog2, String imagePath) {
        ensureDirectories();
        File imageFile = new File(imagePath);
        // The remote key is also a millisecond timestamp but with a .jpg suffix, e.g.
        // 123456789.jpg, taken separately from the local file name.
        String key = String.valueOf(new Date().getTime()) + ".jpg";
        String token = MyApp.getInstance().appConfig.getQiNiuUploadToken();
        MyApp.getInstance().getUploadManager().put(imageFile, key, token, (uploadedKey, responseInfo, jsonObject) -> {
            // Dismissed before the outcome is checked, so both success and failure clear the
            // dialog.
            loadingDialog2.dismiss();
            if (responseInfo.isOK()) {
                final Intent intent = new Intent();
                // The key reported back by the upload callback, not the local one built above,
                // becomes serverImgPath.
                intent.putExtra("ClipPhoto", new ClipPhotoWrapper(imagePath, uploadedKey, clickFlag));
                ClipActivity.this.setResult(Activity.RESULT_OK, intent);
                ClipActivity.this.finish();
            } else {
                // On failure the activity stays open with the cropped file left on disk, and the
                // error text from the response is shown.
                ToastUtils.show(responseInfo.error, false);
            }
        }, null);
    }

    /**
     * Serializable so it can go into the result intent as a single extra; ClipBakActivity also
     * returns this type under the same ClipPhoto key.
     */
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

    /**
     * Uploads through ApiService.uploadImage instead, posting the file as multipart field file
     * plus a text description part, and expects the image URL back as the result's data.
     */
    @Deprecated
    private void uploadImageViaRetrofit(LoadingDialog2 loadingDialog2, String imagePath) {
        ensureDirectories();

        final File imageFile = new File(imagePath);

        // A fresh Retrofit instance is built on each call from the framework's base URL and a
        // client from HttpClientFactory.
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
                loadingDialog2.dismiss();
                // HTTP 413 (request entity too large) is reported with a toast and no result.
                if (response.code() == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                    ToastUtils.show("", false);
                } else {
                    RetrofitResult commenResult = response.body();
                    // A missing body ends quietly; the dialog is already dismissed and the
                    // activity stays open.
                    if (commenResult == null) {
                        return;
                    }
                    if (StatusCodes.SUCCESS == commenResult.getCode()) {
                        // Only a SUCCESS code with a non-empty string in data finishes with
                        // RESULT_OK; the cast expects data to hold a String.
                        if (commenResult.getData() != null && !TextUtils.isEmpty((String) commenResult.getData())) {
                            String imageUrl = (String) commenResult.getData();
                            if (!TextUtils.isEmpty(imageUrl)) {
                                Intent intent = new Intent();
                                intent.putExtra("ClipPhoto", new ClipPhotoWrapper(imagePath, imageUrl, clickFlag));
                                ClipActivity.this.setResult(Activity.RESULT_OK, intent);
                                ClipActivity.this.finish();
                            } else {
                                ToastUtils.show("", false);
                            }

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
}
