/*
 * Lets the user pick a profile image from the gallery or take one with the camera, then hands the
 * file to ClipActivity for cropping and passes the crop result to a subclass callback.
 * showDialogIconSet offers the two sources, each behind a permission check;
 * onRequestPermissionsResult repeats the same launch once the user answers. toCamera and
 * toPhotozoom start the external app, and onActivityResult sends each source's file to the cropper
 * under IMAGE_COMPLETE. The camera file's folder and name live in fields and in the saved state,
 * because the camera returns no data. A chosen ID-card side sends the camera step to
 * IDCardCameraActivity, whose result also reaches the callback.
 */
package com.cynelin.shipper.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.utils.PermissionUtils;
import com.cynelin.lib.framework.utils.SdCardUtils;
import com.cynelin.lib.framework.utils.VersionUtils;
import com.cynelin.shipper.R;
import com.cynelin.shipper.config.StoragePaths;
import com.cynelin.shipper.utils.AppPaths;
import com.cynelin.shipper.ui.usercenter.ClipActivity;
import com.cynelin.shipper.ui.usercenter.IDCardCameraActivity;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.dialog.IconSetDialog;

import java.io.File;
import java.util.Arrays;

public abstract class AbsPhotoAndAlbumActivity extends BaseActivity {

    public static final int PHOTOZOOM = 0; // 相册
    public static final int PHOTOTAKE = 1; // 拍照
    public static final int IMAGE_COMPLETE = 2; // 结果

    protected String path;// 图片全路径
    protected String photoSavePath;// 图片保存路径
    protected String photoSaveName;// 图片保存名

    /**
     * Identifies which view asked for the image: it goes to ClipActivity as "clickFlag" and to
     * IDCardCameraActivity, and comes back as clickFlg. A crop result whose clickFlg is -1 is not
     * delivered to the callback.
     */
    protected int clickTargetFlag = -1; // 点击事件类型

    /**
     * Called directly in onActivityResult whenever a crop result with a set clickFlg arrives, so a
     * subclass must assign it before showing the dialog.
     */
    protected AbsPhotoAndAlbumActivity.ClipCallback clipPhotoCallBack = null; // 裁剪结果回调

    private final int REQUEST_CODE_CAMERA = 1; // 照相权限返回码

    /**
     * Receives the wrapper that ClipActivity or IDCardCameraActivity put under the "ClipPhoto"
     * extra.
     */
    public interface ClipCallback {
        void clipSuccess(ClipActivity.ClipPhotoWrapper clipPhotoWrapper);
    }

    // 身份证类型，-1 表示普通拍照
    public int idCardType = -1;

    public void setIdCardFrontType() {
        idCardType = 1;
    }

    public void setIdCardBackType() {
        idCardType = 2;
    }

    public void resetIdCardType() {
        idCardType = -1;
    }

    public int getIdCardType() {
        return idCardType;
    }

    // 显示图像选择框
    protected void showDialogIconSet(final Activity activity,
                                                 boolean fromTakePhoto, boolean fromAlbum) {
        // Either source can be hidden by its flag. Each tap closes the dialog first and then
        // checks permissions, so the permission prompt does not appear over the dialog.
        final View dialogContent = View.inflate(activity,
                R.layout.user_profile_iconset, null);

        final IconSetDialog dialog = new IconSetDialog(activity, dialogContent,
                true, true, false);

        TextView takePhoto = ((TextView) dialogContent
                .findViewById(R.id.user_profile_phototake));
        if (!fromTakePhoto) {
            takePhoto.setVisibility(View.GONE);
        } else {
            takePhoto.setOnClickListener(v -> {
                dialog.dismiss();
                // PHOTOTAKE also serves as the permission request code, which is how
                // onRequestPermissionsResult knows to start the camera.
                PermissionUtils.requestPermissions(AbsPhotoAndAlbumActivity.this, PERMISSIONS, PHOTOTAKE,
                        new PermissionUtils.GrantedCallback() {
                            @Override
                            public void onGranted() {
                                if (getIdCardType() == -1) {
                                    toCamera();
                                } else {
                                    IDCardCameraActivity
                                            .start(activity,getIdCardType(), clickTargetFlag);
                                }
                                // Clearing after the launch makes a chosen side apply to one
                                // capture only; the next plain tap opens the normal camera.
                                resetIdCardType();

                            }
                        });
            });
        }

        TextView photoZoom = ((TextView) dialogContent
                .findViewById(R.id.user_profile_photozoom));
        if (!fromAlbum) {
            photoZoom.setVisibility(View.GONE);
        } else {
            photoZoom.setOnClickListener(v -> {
                dialog.dismiss();
                // Permission request codes are separate from activity request codes, so 2 here
                // does not clash with IMAGE_COMPLETE.
                PermissionUtils.requestPermissions(AbsPhotoAndAlbumActivity.this, PERMISSIONS,
                        2, new PermissionUtils.GrantedCallback() {

                            @Override
                            public void onGranted() {
                                toPhotozoom();
                            }
                        });
            });
        }

        dialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permissions are checked again instead of reading grantResults, so the launch goes on
        // only when the whole PERMISSIONS set is granted.
        switch (requestCode) {
            case AbsPhotoAndAlbumActivity.PHOTOTAKE:
                // 拍照权限
                PermissionUtils.checkPermissions(AbsPhotoAndAlbumActivity.this, PERMISSIONS, new PermissionUtils.PermissionCallback() {

                    @Override
                    public void onGranted() {
                        // 启动相机: the ID-card camera when a side was set, as the dialog's tap does
                        if (getIdCardType() == -1) {
                            toCamera();
                        } else {
                            IDCardCameraActivity.start(AbsPhotoAndAlbumActivity.this, getIdCardType(), clickTargetFlag);
                        }
                        // The side is cleared here too, so camera launches reached through the
                        // dialog and through this handler leave the same state.
                        resetIdCardType();
                    }

                    // A camera denial does nothing visible, unlike the album case below, and keeps
                    // idCardType as it was.
                    @Override
                    public void onDeniedForever(String... per) {
                    }

                    @Override
                    public void onDenied(String... per) {
                    }
                });
                break;
            case 2:
                // 相册权限
                PermissionUtils.checkPermissions(AbsPhotoAndAlbumActivity.this, PERMISSIONS, new PermissionUtils.PermissionCallback() {

                    @Override
                    public void onGranted() {
                        // 打开系统相册
                        toPhotozoom();
                    }

                    @Override
                    public void onDeniedForever(String... per) {
                        // Arrays.toString gives the denied names in brackets, e.g.
                        // "[android.permission.CAMERA]".
                        ToastUtils.show("\u6211\u4eec\u9700\u8981" + Arrays.toString(per) + "\u6743\u9650", false);
                    }

                    @Override
                    public void onDenied(String... per) {
                        ToastUtils.show("\u6211\u4eec\u9700\u8981" + Arrays.toString(per) + "\u6743\u9650", false);
                    }
                });
                break;
        }
    }


    final void toPhotozoom() {
        // The pick returns under PHOTOZOOM with the chosen item's URI in getData().
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTOZOOM);
    }

    // 拍照
    final void toCamera() {
        // Without mounted storage that has free space, no file is made and only a toast is shown.
        if (SdCardUtils.isSdCardMounted() && SdCardUtils.getAvailableSize() != 0) {
            // The parent folder is made before IMG_DIR.
            String pathChild = AppPaths.getBasePath()
                    + StoragePaths.STORAGE_ROOT;
            if (!FileUtils.exists(pathChild)) {
                FileUtils.createDir(pathChild);
            }

            photoSavePath = StoragePaths.IMG_DIR;
            if (!FileUtils.exists(photoSavePath)) {
                FileUtils.createDir(photoSavePath);
            }

            // A millisecond timestamp gives each capture its own file name.
            photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
            // The file must exist before the intent is built, because FileProvider maps an actual
            // file to a content URI.
            File photoFile = FileUtils.createFile(photoSavePath, photoSaveName);

            Intent intent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    VersionUtils.isAtLeastNougat() ? FileProvider.getUriForFile(this,
                            AppPaths.getFileProviderAuthority(), photoFile) : Uri.fromFile(photoFile));
            // With EXTRA_OUTPUT set, the camera writes to that file and may return no data, so the
            // result handler rebuilds the path from the fields.
            startActivityForResult(intent, PHOTOTAKE);
        } else {
            ToastUtils.show("\u542f\u52a8\u76f8\u673a\u5931\u8d25", false);
        }
    }

    /**
     * The camera app may outlive this process; the photo's file and the tapped view come back with
     * the recreated screen, before onActivityResult.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoSavePath", photoSavePath);
        outState.putString("photoSaveName", photoSaveName);
        outState.putInt("clickTargetFlag", clickTargetFlag);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoSavePath = savedInstanceState.getString("photoSavePath");
        photoSaveName = savedInstanceState.getString("photoSaveName");
        clickTargetFlag = savedInstanceState.getInt("clickTargetFlag", -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {

        // This check comes before the RESULT_OK test because IDCardCameraActivity replies with its
        // own result code. It reads data without a null check, so that reply must carry an intent.
        // Control then continues to the RESULT_OK test.
        if (requestCode == IDCardCameraActivity.REQUEST_CODE && resultCode == IDCardCameraActivity.RESULT_CODE) { // 其他页面直接返回的裁剪结果
            ClipActivity.ClipPhotoWrapper value = (ClipActivity.ClipPhotoWrapper) data
                    .getSerializableExtra("ClipPhoto");
            if (value != null && -1 != value.clickFlg) {
                clipPhotoCallBack.clipSuccess(value);
            }
        }

        // A cancelled or failed result leaves the method here, so super.onActivityResult is
        // skipped as well.
        if (resultCode != RESULT_OK)// 此处的 RESULT_OK 是系统自定义得一个常量
            return;

        switch (requestCode) {
            case PHOTOZOOM:
                // 从相册返回的数据
                Uri uri;
                String pickedPath = null;
                if (data != null) {
                    uri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // The DATA column gives a file path for media-store URIs. If the query yields
                    // no cursor, no row, or a row without that path, the URI string itself is used.
                    Cursor cursor = getContentResolver().query(uri,
                            filePathColumn, null, null, null);
                    if (cursor != null) {
                        boolean hasRow = cursor.moveToFirst();
                        int columnIndex = cursor
                                .getColumnIndex(filePathColumn[0]);
                        // 获取图片路径
                        pickedPath = columnIndex < 0 || !hasRow ? null : cursor.getString(columnIndex);
                        cursor.close();
                    }
                    if (pickedPath == null) {
                        pickedPath = uri.toString();
                    }

                    if (pickedPath.startsWith("file://")) {
                        pickedPath = pickedPath.substring(7);
                    }

                    // Both sources go to the same cropper with the tapped view's flag, and its
                    // answer comes back under IMAGE_COMPLETE.
                    Intent clipIntent = new Intent(this, ClipActivity.class);
                    clipIntent.putExtra("path", pickedPath);
                    clipIntent.putExtra("clickFlag", clickTargetFlag);
                    startActivityForResult(clipIntent,
                            AbsPhotoAndAlbumActivity.IMAGE_COMPLETE);
                }
                break;
            case PHOTOTAKE:
                // 从相机返回的数据
                path = photoSavePath + photoSaveName;
                Intent clipIntent = new Intent(this, ClipActivity.class);
                clipIntent.putExtra("path", path);
                clipIntent.putExtra("clickFlag", clickTargetFlag);
                startActivityForResult(clipIntent,
                        AbsPhotoAndAlbumActivity.IMAGE_COMPLETE);
                break;
            case AbsPhotoAndAlbumActivity.IMAGE_COMPLETE:
                // 裁剪完毕返回
                ClipActivity.ClipPhotoWrapper value = (ClipActivity.ClipPhotoWrapper) data
                        .getSerializableExtra("ClipPhoto");
                if (value != null && -1 != value.clickFlg) {
                    clipPhotoCallBack.clipSuccess(value);
                }
        }
        // Reached only for RESULT_OK results.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
