/*
 * Lets the user pick an image from the gallery or take one with the camera from inside a fragment,
 * crops it with ClipActivity, and passes the result to a subclass callback. The dialog taps go
 * through the private requestPermissions, which either launches right away or asks the system.
 * onRequestPermissionsResult then checks again and launches. toCamera keeps the output file's
 * folder and name in fields that survive recreation through the saved state. onActivityResult
 * turns each source into a crop request and delivers the crop under IMAGE_COMPLETE.
 */
package com.cynelin.shipper.ui.base;

import android.Manifest;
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

import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.utils.PermissionUtils;
import com.cynelin.lib.framework.utils.SdCardUtils;
import com.cynelin.lib.framework.utils.VersionUtils;
import com.cynelin.shipper.R;
import com.cynelin.shipper.config.StoragePaths;
import com.cynelin.shipper.utils.AppPaths;
import com.cynelin.shipper.ui.usercenter.ClipActivity;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.dialog.IconSetDialog;

import java.io.File;
import java.util.Arrays;

public abstract class AbsPhotoAndAlbumFragment extends BaseFragment {

    public static final int PHOTOZOOM = 0; // 相册
    public static final int PHOTOTAKE = 1; // 拍照
    public static final int IMAGE_COMPLETE = 2; // 结果
    protected String photoSavePath;// 图片保存路径
    protected String photoSaveName;// 图片保存名
    protected String path;// 图片全路径
    /**
     * The whole array, including location and phone-state entries, is checked before either the
     * camera or the album opens.
     */
    protected final String[] permissions = new String[]{ // 危险权限集合
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Sent to ClipActivity as "clickFlag"; crop results that come back with clickFlg -1 are not
     * delivered.
     */
    protected int clickTargetFlag = -1; // 点击事件类型
    /**
     * Called directly when a crop result arrives, so a subclass must set it before showing the
     * dialog.
     */
    protected ClipCallback clipPhotoCallBack = null; // 裁剪结果回调

    public interface ClipCallback {
        void clipSuccess(ClipActivity.ClipPhotoWrapper clipPhotoWrapper);
    }

    private final int REQUEST_CODE_CAMERA = 1; // 照相权限返回码
    protected final int REQUEST_CODE_CLIP = 2;

    // 显示图像选择框
    protected void showDialogIconSet(final Activity activity) {
        final View dialogContent = View.inflate(activity,
                R.layout.user_profile_iconset, null);

        final IconSetDialog dialog = new IconSetDialog(activity, dialogContent,
                true, true, false);

        TextView takePhoto = (TextView) dialogContent
                .findViewById(R.id.user_profile_phototake);
        // The dialog is closed inside each handler before the permission check runs.
        takePhoto.setOnClickListener(v -> onPhotoTakeClicked(dialog, v));

        TextView photoZoom = (TextView) dialogContent
                .findViewById(R.id.user_profile_photozoom);
        photoZoom.setOnClickListener(v -> onPhotoZoomClicked(dialog, v));

        dialog.show();
    }

    private void onPhotoTakeClicked(final IconSetDialog dialog, View v) {
        dialog.dismiss();
        // PHOTOTAKE is reused as the permission request code; onRequestPermissionsResult matches
        // it to start the camera.
        requestPermissions(PHOTOTAKE, new PermissionUtils.GrantedCallback() {
            @Override
            public void onGranted() {
                toCamera();
            }
        });
    }

    private void onPhotoZoomClicked(final IconSetDialog dialog, View v) {
        dialog.dismiss();
        // Permission request codes are separate from activity request codes, so 2 does not clash
        // with IMAGE_COMPLETE.
        requestPermissions(2, new PermissionUtils.GrantedCallback() {

            @Override
            public void onGranted() {
                toPhotozoom();
            }
        });
    }


    /**
     * Calls back at once when every permission is granted; otherwise the fragment asks for them, so
     * that the answer reaches its own onRequestPermissionsResult under requestCode.
     */
    private void requestPermissions(int requestCode, PermissionUtils.GrantedCallback callback) {
        PermissionUtils.checkPermissions(getActivity(), permissions, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDeniedForever(String... per) {
                // Only the names passed back in per are requested. With two arguments this call
                // resolves to Fragment.requestPermissions(String[], int), not to this two-argument
                // private helper. For permanently denied names the system answers at once with a
                // denial, and no prompt is shown.
                requestPermissions(per, requestCode);
            }

            @Override
            public void onDenied(String... per) {
                requestPermissions(per, requestCode);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PHOTOTAKE: {
                // 拍照权限
                PermissionUtils.checkPermissions(getActivity(), AbsPhotoAndAlbumFragment.this.permissions, new PermissionUtils.PermissionCallback() {

                    @Override
                    public void onGranted() {
                        // 启动相机
                        toCamera();
                    }

                    // Camera denial is silent, while album denial below shows a toast.
                    @Override
                    public void onDeniedForever(String... per) {
                    }

                    @Override
                    public void onDenied(String... per) {
                    }
                });
            }
            break;
            case 2: {
                // 相册权限
                PermissionUtils.checkPermissions(getActivity(), this.permissions, new PermissionUtils.PermissionCallback() {

                    @Override
                    public void onGranted() {
                        // 打开系统相册
                        toPhotozoom();
                    }

                    @Override
                    public void onDeniedForever(String... per) {
                        // Arrays.toString lists the denied names in brackets, e.g.
                        // "[android.permission.CAMERA]".
                        ToastUtils.show("\u6211\u4eec\u9700\u8981" + Arrays.toString(per) + "\u6743\u9650", false);
                    }

                    @Override
                    public void onDenied(String... per) {
                        ToastUtils.show("\u6211\u4eec\u9700\u8981" + Arrays.toString(per) + "\u6743\u9650", false);
                    }
                });
            }
            break;
        }
    }


    private void toPhotozoom() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTOZOOM);
    }

    // 拍照
    private void toCamera() {
        // Without mounted storage that has free space, only a toast is shown and no file is made.
        if (SdCardUtils.isSdCardMounted() && SdCardUtils.getAvailableSize() != 0) {
            String pathChild = AppPaths.getBasePath()
                    + StoragePaths.STORAGE_ROOT;
            if (!FileUtils.exists(pathChild)) {
                FileUtils.createDir(pathChild);
            }

            photoSavePath = StoragePaths.IMG_DIR;
            if (!FileUtils.exists(photoSavePath)) {
                FileUtils.createDir(photoSavePath);
            }

            photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
            // The file is created first so that FileProvider can map it to a content URI.
            File photoFile = FileUtils.createFile(photoSavePath, photoSaveName);

            Intent intent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    VersionUtils.isAtLeastNougat() ? FileProvider.getUriForFile(getActivity(),
                            AppPaths.getFileProviderAuthority(), photoFile) : Uri.fromFile(photoFile));
            startActivityForResult(intent, PHOTOTAKE);
        } else {
            ToastUtils.show("\u542f\u52a8\u76f8\u673a\u5931\u8d25", false);
        }
    }

    /**
     * The camera app may outlive this process; the photo's file and the tapped view come back with
     * the recreated fragment, before onActivityResult.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoSavePath", photoSavePath);
        outState.putString("photoSaveName", photoSaveName);
        outState.putInt("clickTargetFlag", clickTargetFlag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before a pending result is delivered, so PHOTOTAKE sees the folder and
        // name even after the process was killed.
        if (savedInstanceState != null) {
            photoSavePath = savedInstanceState.getString("photoSavePath");
            photoSaveName = savedInstanceState.getString("photoSaveName");
            clickTargetFlag = savedInstanceState.getInt("clickTargetFlag", -1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        // Cancelled results return before super.onActivityResult is called.
        if (resultCode != Activity.RESULT_OK)// 此处的 RESULT_OK 是系统自定义得一个常量
            return;

        switch (requestCode) {
            case PHOTOZOOM:
                // 从相册返回的数据
                Uri uri;
                String pickedPath = null;
                if (data != null) {
                    uri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // getActivity() is used without a null check, so the fragment must still be
                    // attached when the result arrives.
                    Cursor cursor = getActivity().getContentResolver().query(uri,
                            filePathColumn, null, null, null);
                    if (cursor != null) {
                        boolean hasRow = cursor.moveToFirst();
                        int columnIndex = cursor
                                .getColumnIndex(filePathColumn[0]);
                        pickedPath = columnIndex < 0 || !hasRow ? null : cursor.getString(columnIndex);// 获取图片路径
                        cursor.close();
                    }
                    // No row, or a row without a file path (a cloud item), is passed on as its URI.
                    if (pickedPath == null) {
                        pickedPath = uri.toString();
                    }

                    if (pickedPath.startsWith("file://")) {
                        pickedPath = pickedPath.substring(7);
                    }

                    Intent clipIntent = new Intent(getActivity(), ClipActivity.class);
                    clipIntent.putExtra("path", pickedPath);
                    clipIntent.putExtra("clickFlag", clickTargetFlag);
                    startActivityForResult(clipIntent, IMAGE_COMPLETE);
                }
                break;
            case PHOTOTAKE:
                // 从相机返回的数据
                path = photoSavePath + photoSaveName;
                Intent clipIntent = new Intent(getActivity(), ClipActivity.class);
                clipIntent.putExtra("path", path);
                clipIntent.putExtra("clickFlag", clickTargetFlag);
                startActivityForResult(clipIntent, IMAGE_COMPLETE);
                break;
            case IMAGE_COMPLETE:
                // 裁剪完毕返回
                ClipActivity.ClipPhotoWrapper value = (ClipActivity.ClipPhotoWrapper) data
                        .getSerializableExtra("ClipPhoto");
                if (value != null && -1 != value.clickFlg) {
                    clipPhotoCallBack.clipSuccess(value);
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
