/*
 * Drives the photo flows against a stub server, with the config and its upload token taken in
 * first, the permissions granted and the user-space tab opened. The album path picks a test PNG,
 * crops and uploads it in ClipActivity, and hands the result back to the screen that asked. The
 * camera paths cover a screen recreated while the camera was in front, and the ID-card camera fed
 * a frame through the shadow camera. The tests check what is shown, what the server keeps, and how
 * refusals and denied permissions are handled. Results are passed between activities by hand
 * through Robolectric's shadows.
 */
package com.cynelin.shipper.ui.usercenter;

import static com.cynelin.shipper.AppTestSupport.login;
import static com.cynelin.shipper.AppTestSupport.onScreen;
import static com.cynelin.shipper.AppTestSupport.startServer;
import static com.cynelin.shipper.AppTestSupport.stopServer;
import static com.cynelin.shipper.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.cynelin.lib.framework.view.idcardcamera.camera.CameraPreview;
import com.cynelin.lib.framework.view.idcardcamera.camera.CameraUtils;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.config.StoragePaths;
import com.cynelin.shipper.ui.SplashActivity;
import com.cynelin.shipper.ui.homepage.MainActivity;
import com.cynelin.shipper.ui.homepage.fragment.UserSpaceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.StubServer;

/**
 * The avatar photo: the photo/album dialog, a picked file, ClipActivity's crop and upload, user/updateAvatar;
 * the ID-card camera over the shadow camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class PhotoTest {

    private StubServer server;
    /**
     * The controller is kept as well as the activity, so a test can recreate the main screen.
     */
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private UserSpaceFragment tab;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        login(server, "13800000001", "123456");
        // The splash screen takes in the server's config, the upload token with it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Without the upload token from the config, the crop could not upload, so setUp waits for
        // it.
        waitFor(() -> MyApp.getInstance().appConfig.getQiNiuUploadToken() != null);
        // Granting these permissions up front means the screens go straight to the dialogs and
        // pickers; one test takes the camera permission away again.
        shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        ArrayList<View> tabs = new ArrayList<>();
        // The tab's text is matched and the first match is clicked to show the user space.
        main.getWindow().getDecorView().findViewsWithText(tabs, "我的", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        tab = (UserSpaceFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserSpaceFragment).findFirst().get();
        // The user info and the fragment's view must both be ready before tests read the avatar
        // view.
        waitFor(() -> MyApp.getInstance().getMyInfo() != null && tab.getView() != null);
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** The URL the avatar view was last handed to ImageLoader. */
    private Object avatarSource() {
        // Returns null until an image source has been set on the avatar view.
        return tab.getView().findViewById(R.id.user_avatar).getTag(R.id.fw_image_source);
    }

    private ClipActivity cropPickedPhoto() throws Exception {
        return cropPickedPhoto(main, tab.getView().findViewById(R.id.user_avatar));
    }

    /** Taps the photo view, picks the album in the dialog, answers the picker with the item, and gives the crop asked for. */
    private static ShadowActivity.IntentForResult pickInAlbum(Activity main, View photoView, Uri item) {
        // Receiving the picker's result with the item's URI makes the screen start its crop
        // request, which the method returns.
        photoView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.user_profile_photozoom).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(item));
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Picks a photo in the album for the photo view, and crops it. */
    private static ClipActivity cropPickedPhoto(Activity main, View photoView) throws Exception {
        // A 120x80 blue PNG is written to the cache directory, so a real file stands behind the
        // picked URI.
        File picked = new File(main.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult clip = pickInAlbum(main, photoView, Uri.fromFile(picked));
        // For a file URI, the crop gets the file's own path.
        assertEquals(picked.getPath(), clip.intent.getStringExtra("path"));
        ClipActivity crop = Robolectric.buildActivity(ClipActivity.class, clip.intent).setup().get();
        // The enable button starts the crop and its upload; callers wait for the result.
        crop.findViewById(R.id.clip_activity_enable).performClick();
        return crop;
    }

    @Test
    public void aPickedAndCroppedPhotoBecomesTheAvatar() throws Exception {
        ClipActivity crop = cropPickedPhoto();
        waitFor(crop::isFinishing);
        ClipActivity.ClipPhotoWrapper clipped = (ClipActivity.ClipPhotoWrapper) shadowOf(crop).getResultIntent()
                .getSerializableExtra("ClipPhoto");
        // The cropped image is saved locally as a .JPEG file that must exist.
        assertTrue(clipped.localImgPath.endsWith(".JPEG") && new File(clipped.localImgPath).exists());
        // The crop's result code and data are passed to the main screen, as the system does when
        // the crop finishes.
        shadowOf(main).receiveResult(new Intent(main, ClipActivity.class), shadowOf(crop).getResultCode(),
                shadowOf(crop).getResultIntent());

        // The avatar is loaded from the server's files path followed by the uploaded image's
        // server path.
        String url = server.getBaseUrl() + "files/" + clipped.serverImgPath;
        waitFor(() -> url.equals(avatarSource()));
        // The tab shown again reloads user/myInfo, which keeps the new avatar.
        tab.setUserVisibleHint(true);
        waitFor(() -> clipped.serverImgPath.equals(MyApp.getInstance().getMyInfo().getAvatar()));
    }

    @Test
    public void aRefusedUploadShowsItsMessageAndKeepsTheAvatar() throws Exception {
        Object before = avatarSource();
        // The stub server does not know this token, so it refuses the upload and answers "bad
        // token".
        MyApp.getInstance().appConfig.setQiNiuUploadToken("token-the-server-does-not-know");
        ClipActivity crop = cropPickedPhoto();
        waitFor(() -> "bad token".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused upload the crop stays open, the avatar view's source is unchanged and
        // the stored avatar stays the empty string.
        assertFalse(crop.isFinishing());
        assertEquals(before, avatarSource());
        assertEquals("", MyApp.getInstance().getMyInfo().getAvatar());
    }

    @Test
    public void aReceiptPhotoUploadedFromTheWaybillShowsThereAndNoneIsRefused() throws Exception {
        // The waybill is opened for order o0001, and the upload request passes that order id on.
        MyOrderInfoActivity waybill = Robolectric.buildActivity(MyOrderInfoActivity.class,
                new Intent().putExtra("orderId", "o0001")).setup().get();
        RecyclerView receipts = waybill.findViewById(R.id.recyclerView1);
        assertTrue(onScreen(waybill.findViewById(R.id.btn_upload_receipt)));
        waybill.findViewById(R.id.btn_upload_receipt).performClick();
        ShadowActivity.IntentForResult upload = shadowOf(waybill).getNextStartedActivityForResult();
        assertEquals("o0001", upload.intent.getStringExtra("orderId"));
        ReceiptUploadActivity receipt = Robolectric.buildActivity(ReceiptUploadActivity.class, upload.intent).setup().get();
        receipt.findViewById(R.id.btn_upload).performClick();
        // Pressing upload before any image is chosen only shows this prompt.
        assertEquals("请选择回执图片", ShadowToast.getTextOfLatestToast());

        ClipActivity crop = cropPickedPhoto(receipt, receipt.findViewById(R.id.iv_receipt));
        waitFor(crop::isFinishing);
        shadowOf(receipt).receiveResult(new Intent(receipt, ClipActivity.class), shadowOf(crop).getResultCode(),
                shadowOf(crop).getResultIntent());
        receipt.findViewById(R.id.btn_upload).performClick();
        waitFor(receipt::isFinishing);

        // The waybill shows no receipt until the upload screen's result reaches it.
        assertEquals(0, receipts.getAdapter().getItemCount());
        // The result is passed with null data, so the waybill has to load the new receipt itself;
        // it then lists one.
        shadowOf(waybill).receiveResult(upload.intent, shadowOf(receipt).getResultCode(), null);
        waitFor(() -> receipts.getAdapter().getItemCount() == 1);
    }

    /** Taps the photo view and the dialog's camera, then gives the camera's request. */
    private static ShadowActivity.IntentForResult takeInCamera(Activity screen, View photoView) {
        photoView.performClick();
        // Returns the camera request the screen starts, after checking that it is an image-capture
        // intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.user_profile_phototake).performClick();
        ShadowActivity.IntentForResult take = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        return take;
    }

    /** The crop that a screen recreated after the camera asks for: the photo's own file, for the tapped view. */
    private static void assertCropOfTheTakenPhoto(Activity recreated, int tappedView) {
        // The crop's path must point to an existing file under the image directory, and clickFlag
        // must name the view the crop is for.
        Intent crop = shadowOf(recreated).getNextStartedActivityForResult().intent;
        String path = crop.getStringExtra("path");
        assertTrue(path, path.startsWith(StoragePaths.IMG_DIR) && new File(path).isFile());
        assertEquals(tappedView, crop.getIntExtra("clickFlag", 0));
    }

    @Test
    public void aPhotoTakenWhileTheAppWasGoneGoesToTheCrop() {
        // External storage looks mounted, with 1000 blocks, 500 of them free and 500 available, so
        // the screens can make the photo file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        shadowOf(MyApp.getInstance()).clearNextStartedActivities(); // the main screen's permission request
        ActivityController<ReceiptUploadActivity> receipt = Robolectric.buildActivity(ReceiptUploadActivity.class,
                new Intent().putExtra("orderId", "o0001")).setup();
        ShadowActivity.IntentForResult take = takeInCamera(receipt.get(), receipt.get().findViewById(R.id.iv_receipt));
        receipt.recreate(); // the process was ended while the camera was in front
        // The camera returns no data, so the recreated screen must find the photo's file and the
        // tapped view by itself.
        shadowOf(receipt.get()).callOnActivityResult(take.requestCode, Activity.RESULT_OK, null);
        // For the receipt screen, the crop's clickFlag is expected to be iv_insurance_of_car.
        assertCropOfTheTakenPhoto(receipt.get(), R.id.iv_insurance_of_car);

        take = takeInCamera(main, tab.getView().findViewById(R.id.user_avatar));
        mainScreen.recreate();
        // Recreating the main screen starts its requests again; clearing them leaves the crop
        // request as the next one for result.
        shadowOf(MyApp.getInstance()).clearNextStartedActivities();
        shadowOf(mainScreen.get()).callOnActivityResult(take.requestCode, Activity.RESULT_OK, null);
        assertCropOfTheTakenPhoto(mainScreen.get(), R.id.user_avatar);
    }

    /** A gallery whose items, as cloud ones, have no file path. */
    public static class CloudGallery extends ContentProvider {
        /**
         * The provider's query returns one row that holds null for the single column asked for.
         * MatrixCursor.addRow needs exactly one value per column, so the query must ask for
         * exactly one column.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(projection);
            row.addRow(new Object[] {null});
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPickedItemWithoutAFilePathGoesToTheCropAsItsAddress() {
        Robolectric.setupContentProvider(CloudGallery.class, "cloud.gallery");
        Uri item = Uri.parse("content://cloud.gallery/7");
        // With no file path, both the avatar and the receipt screens pass the content URI as the
        // crop's path.
        assertEquals(item.toString(), pickInAlbum(main, tab.getView().findViewById(R.id.user_avatar), item)
                .intent.getStringExtra("path"));
        ReceiptUploadActivity receipt = Robolectric.buildActivity(ReceiptUploadActivity.class,
                new Intent().putExtra("orderId", "o0001")).setup().get();
        assertEquals(item.toString(), pickInAlbum(receipt, receipt.findViewById(R.id.iv_receipt), item)
                .intent.getStringExtra("path"));
    }

    @Test
    public void aFirstIdCardPhotoAsksForTheCameraThenOpensTheIdCardCameraWhichAsksInTurn() {
        // With the camera denied, choosing the camera first asks for the permission, and
        // Robolectric records that request as a started activity.
        shadowOf(MyApp.getInstance()).denyPermissions(Manifest.permission.CAMERA);
        UserProfileStapOneActivity form = Robolectric.buildActivity(UserProfileStapOneActivity.class,
                new Intent().putExtra("MyInfoData", MyApp.getInstance().getMyInfo())).setup().get();
        form.findViewById(R.id.iv_idcard_front).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.user_profile_phototake).performClick();
        assertTrue(shadowOf(form).getNextStartedActivityForResult().intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        // The camera is granted before the answer, so the form then opens the ID-card camera.
        answer(form, shadowOf(form).getLastRequestedPermission());
        ShadowActivity.IntentForResult take = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(IDCardCameraActivity.class.getName(), take.intent.getComponent().getClassName());
        // The ID-card type is still -1 once the camera has been opened.
        assertEquals(-1, form.getIdCardType());

        shadowOf(MyApp.getInstance()).denyPermissions(Manifest.permission.CAMERA);
        // The camera activity is landscape. With the permission denied again, it builds no preview
        // until it is granted and the request is answered.
        RuntimeEnvironment.setQualifiers("+land");
        IDCardCameraActivity camera = Robolectric.buildActivity(IDCardCameraActivity.class, take.intent).setup().get();
        assertNull(camera.findViewById(R.id.camera_preview));
        shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        answer(camera, shadowOf(camera).getLastRequestedPermission());
        assertTrue(camera.findViewById(R.id.camera_preview) instanceof CameraPreview);
    }

    /** The system's answer to the request, with every permission asked for now granted. */
    private static void answer(Activity activity, ShadowActivity.PermissionsRequest request) {
        // A new int array holds only zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is answered as granted.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    @Test
    public void anIdCardFrontTakenInTheCameraIsUploadedForTheVerificationForm() throws Exception {
        UserProfileStapOneActivity form = Robolectric.buildActivity(UserProfileStapOneActivity.class,
                new Intent().putExtra("MyInfoData", MyApp.getInstance().getMyInfo())).setup().get();
        form.findViewById(R.id.iv_idcard_front).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.user_profile_phototake).performClick();
        ShadowActivity.IntentForResult take = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(IDCardCameraActivity.class.getName(), take.intent.getComponent().getClassName());

        RuntimeEnvironment.setQualifiers("+land"); // the screen turns as the manifest's landscape asks
        IDCardCameraActivity camera = Robolectric.buildActivity(IDCardCameraActivity.class, take.intent).setup().get();
        ImageView frame = camera.findViewById(R.id.iv_camera_crop);
        // The crop frame shows the front-side drawable because the front image view was the one
        // tapped.
        assertEquals(R.drawable.camera_idcard_front, shadowOf(frame.getDrawable()).getCreatedFromResId());
        // The device makes the preview's surface; the shadow camera then opens and gives a 640x480 NV21 frame.
        CameraPreview preview = camera.findViewById(R.id.camera_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Calling surfaceCreated on every callback stands for the surface being made, which is
        // when the preview opens the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        camera.findViewById(R.id.iv_camera_take).performClick();
        // An NV21 frame is 1.5 bytes per pixel: 640 × 480 × 3 / 2 = 460800 bytes, of which 307200
        // are Y and 153600 are interleaved V and U.
        shadowOf(CameraUtils.getCamera()).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        waitFor(() -> camera.findViewById(R.id.ll_camera_result).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.iv_camera_result_ok).performClick();
        waitFor(camera::isFinishing);

        assertEquals(IDCardCameraActivity.RESULT_CODE, shadowOf(camera).getResultCode());
        ClipActivity.ClipPhotoWrapper taken = (ClipActivity.ClipPhotoWrapper) shadowOf(camera).getResultIntent()
                .getSerializableExtra("ClipPhoto");
        // The camera's result is passed to the form, which uploads the photo and shows it from the
        // server's files path.
        shadowOf(form).receiveResult(take.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        String url = server.getBaseUrl() + "files/" + taken.serverImgPath;
        waitFor(() -> url.equals(form.findViewById(R.id.iv_idcard_front).getTag(R.id.fw_image_source)));
        // The file served at that URL must have exactly as many bytes as the local photo.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(new File(taken.localImgPath).length(), served.body().bytes().length);
        }
    }
}
