/*
 * Runs a landscape camera screen that captures an identity-card photo inside an on-screen guide
 * frame, lets the user confirm it, saves the cropped image as a JPEG and uploads it, then returns
 * the result to the caller. Storage and camera permissions are checked first, and the views exist
 * only after init has run, either at once or from the permission callback. Tapping the shutter
 * grabs one preview frame, which is converted and cropped on a background thread before the crop
 * view is posted back to the UI thread. Confirming runs a second crop and the save on another
 * thread. The upload callback dismisses the loading dialog and, on success, sets RESULT_CODE with
 * a ClipPhotoWrapper under "ClipPhoto" and finishes.
 */
package com.cynelin.shipper.ui.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.lib.framework.view.idcardcamera.utils.BitmapUtils;
import com.cynelin.lib.framework.view.idcardcamera.utils.PermissionUtils;
import com.cynelin.lib.framework.view.idcardcamera.utils.ScreenUtils;
import com.cynelin.lib.framework.view.idcardcamera.camera.CameraPreview;
import com.cynelin.lib.framework.view.idcardcamera.camera.CameraUtils;
import com.cynelin.lib.framework.view.idcardcamera.cropper.CropCallback;
import com.cynelin.lib.framework.view.idcardcamera.cropper.CropImageView;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.config.StoragePaths;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.HttpClientFactory;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.constants.StatusCodes;
import com.cynelin.shipper.utils.AppPaths;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.dialog.LoadingDialog2;

import java.io.File;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 拍照页面
 */
public class IDCardCameraActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Take types chosen by the caller. They select the guide drawable shown over the preview, and
	 * any other value leaves the guide image unset.
	 */
	public static final int TYPE_FRONT = 1;
	public static final int TYPE_BACK = 2;

	/**
	 * Request code that start() uses. RESULT_CODE is set only after a successful upload, so
	 * callers can check both codes.
	 */
	public static final int REQUEST_CODE = 0x11;
	public static final int RESULT_CODE = 0x12;

	private static final String EXTRA_TAKE_TYPE = "take_type";
	private static final String EXTRA_IMAGE_PATH = "image_path";
	/**
	 * Public so callers can read the same key. The value passed to start() is echoed back inside
	 * the returned wrapper.
	 */
	public static final String EXTRA_CLICK_FLAG = "clickFlag";

	private View cropLeftView;
	private View cropContainer;
	private ImageView cropImage;
	private CameraPreview cameraPreview;
	private ImageView flashButton;
	private View optionLayout;
	private View resultLayout;
	private TextView cropBottomText;
	private FrameLayout optionFrame;

	private CropImageView cropImageView;

	/**
	 * Frame cut from the captured preview to the guide rectangle. It is written on the conversion
	 * thread and shown by a UI-thread runnable.
	 */
	private Bitmap croppedBitmap;

	/**
	 * Read from the intent in init(). It is 0 when the extra is absent, which matches neither take
	 * type.
	 */
	private int takeType;

	private final int permissionRequestCode = 0x13;
	private boolean ready = true;
	private int clickFlag = -1;//用来标记点击的是哪一个按钮

	/**
	 * Launches the screen for a result. The caller receives RESULT_CODE with a "ClipPhoto" extra
	 * after a successful upload.
	 */
	public static void start(Activity activity, int type, int clickFlag) {
		Intent intent = new Intent(activity, IDCardCameraActivity.class);
		intent.putExtra(EXTRA_TAKE_TYPE, type);
		intent.putExtra(EXTRA_CLICK_FLAG, clickFlag);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Returns an empty string for a null intent. Otherwise it returns the extra's value, which is
	 * null when it was never put.
	 */
	public static String getImagePath(Intent intent) {
		return intent != null ? intent.getStringExtra(EXTRA_IMAGE_PATH) : "";
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When checkPermissions returns false, init() waits for onRequestPermissionsResult. Until
		// then no layout is set and every view field stays null.
		if (PermissionUtils.checkPermissions(this, permissionRequestCode,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA })) {
			init();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == permissionRequestCode) {
			// A single denied permission closes the screen. An empty result array skips the loop
			// and still leads to init().
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					finish();
					return;
				}
			}
			init();
		}
	}

	private void init() {
		setContentView(R.layout.activity_idcard_camera);
		// When the extras are missing, the take type defaults to 0 and the click flag to -1.
		takeType = getIntent().getIntExtra(EXTRA_TAKE_TYPE, 0);
		clickFlag = getIntent().getIntExtra(EXTRA_CLICK_FLAG, -1);
		// bindViews takes the short and long screen sides with min and max, so its sizes do not
		// depend on which of width and height is reported larger.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		bindViews();
		bindClickListeners();
	}

	private void bindViews() {
		cameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
		cropContainer = findViewById(R.id.ll_camera_crop_container);
		cropImage = (ImageView) findViewById(R.id.iv_camera_crop);
		flashButton = (ImageView) findViewById(R.id.iv_camera_flash);
		optionLayout = findViewById(R.id.ll_camera_option);
		resultLayout = findViewById(R.id.ll_camera_result);
		cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
		cropBottomText = (TextView) findViewById(R.id.view_camera_crop_bottom);
		optionFrame = (FrameLayout) findViewById(R.id.fl_camera_option);
		cropLeftView = findViewById(R.id.view_camera_crop_left);

		int width = ScreenUtils.getScreenWidth(this);
		int height = ScreenUtils.getScreenHeight(this);
		float smallLength = Math.min(height, width);
		float bigLength = Math.max(height, width);
		// Guide height is 75% of the short side, and the width keeps a 75:47 ratio to it. On a
		// 1920x1080 screen that gives 810 and 75*810/47 = 1292 after truncation.
		int cropHeight = (int) (smallLength * 0.75);
		int cropWidth = (int) (75.0f * cropHeight / 47f);

		LinearLayout.LayoutParams cropContainerLayoutParams = new LinearLayout.LayoutParams(cropWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams cropImageLayoutParams = new LinearLayout.LayoutParams(cropWidth, cropHeight);
		// Each option panel gets half of what the guide leaves on the long side: (1920 - 1292) / 2
		// = 314 in the same example. The crop container spans the full height.
		LinearLayout.LayoutParams optionFrameLayoutParams = new LinearLayout.LayoutParams((int) ((bigLength -
				cropWidth) / 2f), LinearLayout.LayoutParams.MATCH_PARENT);
		cropContainer.setLayoutParams(cropContainerLayoutParams);
		cropImage.setLayoutParams(cropImageLayoutParams);
		optionFrame.setLayoutParams(optionFrameLayoutParams);

		switch (takeType) {
		case TYPE_FRONT:
			cropImage.setImageResource(R.drawable.camera_idcard_front);
			break;
		case TYPE_BACK:
			cropImage.setImageResource(R.drawable.camera_idcard_back);
			break;
		}

		// The Handler is created on the main thread, so after 500 ms the preview is made visible
		// there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cameraPreview.setVisibility(View.VISIBLE);
					}
				});
			}
		}, 500);
	}

	private void bindClickListeners() {
		cameraPreview.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		findViewById(R.id.iv_camera_close).setOnClickListener(this);
		findViewById(R.id.iv_camera_take).setOnClickListener(this);
		findViewById(R.id.iv_camera_result_ok).setOnClickListener(this);
		findViewById(R.id.iv_camera_result_cancel).setOnClickListener(this);
	}

	/**
	 * Single dispatcher for every view registered in bindClickListeners.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.camera_preview) {
			cameraPreview.focus();
		} else if (id == R.id.iv_camera_close) {
			finish();
		} else if (id == R.id.iv_camera_take) {
			takePicture();
		} else if (id == R.id.iv_camera_flash) {
			// switchFlashLight reports the new flash state, which picks the icon.
			boolean isFlashOn = cameraPreview.switchFlashLight();
			flashButton.setImageResource(isFlashOn ? R.drawable.camera_flash_on : R.drawable.camera_flash_off);
		} else if (id == R.id.iv_camera_result_ok) {
			startCrop();
		} else if (id == R.id.iv_camera_result_cancel) {
			// Cancel returns to live capture. The preview is enabled and restarted, and
			// resetCameraView restores the capture layout. Only the flash icon is reset to off
			// here.
			cameraPreview.setEnabled(true);
			cameraPreview.resetPreview();
			cameraPreview.startPreview();
			flashButton.setImageResource(R.drawable.camera_flash_off);
			resetCameraView();
		}
	}

	private void takePicture() {
		// A disabled view does not deliver clicks, so tap-to-focus on the preview stops until
		// cancel re-enables it.
		cameraPreview.setEnabled(false);
		Camera camera = CameraUtils.getCamera();
		// Only the next preview frame is delivered, and stopPreview then freezes the image on
		// screen.
		camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {

			@Override
			public void onPreviewFrame(final byte[] data, Camera camera) {
				Camera.Parameters parameters = camera.getParameters();
				final Camera.Size previewSize = parameters.getPreviewSize();
				camera.stopPreview();

				// The raw frame is converted and cropped off the main thread. data and previewSize
				// are final so the worker can use them.
				new Thread(new Runnable() {
					@Override
					public void run() {
						int width = previewSize.width;
						int height = previewSize.height;
						Bitmap bitmap = BitmapUtils.previewDataToBitmap(data, width, height);
						cropCapturedFrame(bitmap);
					}
				}).start();
			}
		});
	}

	/**
	 * Maps the guide's edges to fractions of the preview view and applies those fractions to the
	 * bitmap, so the cut does not depend on the frame's pixel size. It runs on the worker thread
	 * and only reads view geometry; UI changes are posted.
	 */
	private void cropCapturedFrame(Bitmap originalBitmap) {
		final float rectLeft = cropLeftView.getWidth();
		final float rectTop = cropImage.getTop();
		final float rectRight = rectLeft + cropImage.getRight();
		final float rectBottom = cropImage.getBottom();

		// Example: a 314 px left panel over a 1920 px wide preview gives leftScale 0.1635, so on a
		// 1280 px wide frame the cut starts at x = 209.
		float leftScale = rectLeft / cameraPreview.getWidth();
		float topScale = rectTop / cameraPreview.getHeight();
		float rightScale = rectRight / cameraPreview.getWidth();
		float bottomScale = rectBottom / cameraPreview.getBottom();

		croppedBitmap = Bitmap.createBitmap(originalBitmap, (int) (originalBitmap.getWidth() * leftScale),
				(int) (originalBitmap.getHeight() * topScale), (int) (originalBitmap.getWidth() * (rightScale -
						leftScale)),
				(int) (originalBitmap.getHeight() * (bottomScale - topScale)));

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The result view takes the guide image's size before it is shown.
				cropImageView.setLayoutParams(new LinearLayout.LayoutParams(cropImage.getWidth(), cropImage.getHeight()));
				showCropResult();
				cropImageView.setImageBitmap(croppedBitmap);
			}
		});
	}

	/**
	 * Switches from capture to review. The guide, preview and options hide, while the cropped
	 * image and its ok/cancel bar show. resetCameraView undoes exactly these changes.
	 */
	private void showCropResult() {
		cropImage.setVisibility(View.GONE);
		cameraPreview.setVisibility(View.GONE);
		optionLayout.setVisibility(View.GONE);
		cropImageView.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.VISIBLE);
		cropBottomText.setText("");
	}

	private void resetCameraView() {
		cropImage.setVisibility(View.VISIBLE);
		cameraPreview.setVisibility(View.VISIBLE);
		optionLayout.setVisibility(View.VISIBLE);
		cropImageView.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
		cropBottomText.setText(getString(R.string.touch_to_focus));
		// Also triggers a focus on the restored preview.
		cameraPreview.focus();
	}

	/**
	 * Local path of the saved JPEG. It is set in cropAndSave and read when the upload starts.
	 */
	String imagePath = "";

	/**
	 * 确保存在存储目录
	 */
	private void ensureStorageDirs() {
		// The root directory is built from the base path, while IMG_DIR is checked and created
		// exactly as given.
		String dirPath = AppPaths.getBasePath() + StoragePaths.STORAGE_ROOT;
		if (!FileUtils.exists(dirPath)) {
			FileUtils.createDir(dirPath);
		}
		String imgPath = StoragePaths.IMG_DIR;
		if (!FileUtils.exists(imgPath)) {
			FileUtils.createDir(imgPath);
		}
	}

	/**
	 * The loading dialog is created on the UI thread, and the crop and save then run on a new
	 * thread.
	 */
	private void startCrop() {
		final LoadingDialog2 progressDialog = new LoadingDialog2(this, "处理中，请稍后...", true, true);
		new Thread(() -> cropAndSave(progressDialog)).start();
	}

	private void cropAndSave(final LoadingDialog2 progressDialog) {       //在线程中执行   裁剪出的Bitmap  并保存到本地
		// The callback receives the bitmap produced by the crop view, or null.
		cropImageView.crop(new CropCallback() {
			@Override
			public void onCropped(Bitmap cropped) {
				// A null crop dismisses the dialog, shows the failure message and closes the
				// screen without a result.
				if (cropped == null) {
					runOnUiThread(() -> {
						progressDialog.dismiss();
						Toast.makeText(getApplicationContext(),
								getString(R.string.crop_fail), Toast.LENGTH_SHORT).show();
						finish();
					});
					return;
				}

				ensureStorageDirs();
				if (takeType == TYPE_FRONT) {
					// The file name is the current time in milliseconds with a .JPEG extension.
					imagePath = StoragePaths.IMG_DIR + System.currentTimeMillis() + ".JPEG";
				} else if (takeType == TYPE_BACK) {
					imagePath = StoragePaths.IMG_DIR + System.currentTimeMillis() + ".JPEG";
				}
				// Only a successful save starts the upload, which runs on the UI thread. A failed
				// save dismisses the dialog and leaves the review screen up.
				if (BitmapUtils.saveBitmap(cropped, imagePath, Bitmap.CompressFormat.JPEG)) {
					runOnUiThread(this::uploadCropped);
				} else {
					runOnUiThread(() -> {
						progressDialog.dismiss();
						Toast.makeText(getApplicationContext(),
								getString(R.string.crop_fail), Toast.LENGTH_SHORT).show();
					});
				}
			}

			// Lets the callback's method reference reach the activity's uploadImage with the
			// shared dialog and the path just saved.
			private void uploadCropped() {
				IDCardCameraActivity.this.uploadImage(progressDialog, imagePath);
			}
		}, true);
	}

	/**
	 * Sends the saved file to the upload manager and turns its completion into the activity
	 * result.
	 */
	private void uploadImage(final LoadingDialog2 progressDialog, final String imagePath) {
		ensureStorageDirs();
		final File imageFile = new File(imagePath);
		// The remote key is a fresh timestamp plus .jpg, separate from the local file name.
		String fileName = String.valueOf(new Date().getTime()) + ".jpg";
		String token = MyApp.getInstance().appConfig.getQiNiuUploadToken();
		MyApp.getInstance().getUploadManager().put(imageFile, fileName, token,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject res) {
						progressDialog.dismiss();
						// On success, the wrapper carries the local path, the key reported by the
						// upload and the caller's click flag.
						if (info.isOK()) {
							Intent i = new Intent();
							ClipActivity.ClipPhotoWrapper cpw = new ClipActivity.ClipPhotoWrapper
									(imagePath, key, clickFlag);
							i.putExtra("ClipPhoto", cpw);
							setResult(RESULT_CODE, i);
							finish();
						} else {
							// On failure the dialog is already dismissed, and the screen stays
							// open showing the error text.
							ToastUtils.show(info.error, false);
						}
					}
				}, null);
	}

	/**
	 * Multipart upload to the app server through a Retrofit client built for each call. It returns
	 * the same ClipPhoto result as uploadImage.
	 */
	@Deprecated
	private void uploadImageLegacy(final LoadingDialog2 progressDialog, final String imagePath) {
		ensureStorageDirs();
		final File imageFile = new File(imagePath);
		Retrofit retrofit = new Retrofit.Builder()
				.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
				.baseUrl(com.cynelin.lib.framework.net.ServerConfig.getBaseUrl())
				.client(HttpClientFactory.createHttpClientBuilder(null).build())
				.build();
		ApiService api = retrofit.create(ApiService.class);

		// The file is sent as part "file" under its own name, alongside a text part given as the
		// first argument.
		RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
		MultipartBody.Part part = MultipartBody.Part.createFormData("file", imageFile.getName(), requestFile);

		retrofit2.Call<RetrofitResult> call = api.uploadImage(
				RequestBody.create(MediaType.parse("multipart/form-data"), "图像文件上传"),
				part);
		call.enqueue(new retrofit2.Callback<RetrofitResult>() {
			@Override
			public void onResponse(retrofit2.Call<RetrofitResult> call, Response<RetrofitResult> response) {
				progressDialog.dismiss();
				RetrofitResult result = response.body();
				// A result counts only when the body is present, its code equals
				// StatusCodes.SUCCESS and its data is a non-empty string. That string is used as
				// the image URL.
				if (null != result && StatusCodes.SUCCESS == result.getCode()) {
					if ((null != result.getData()) && !TextUtils.isEmpty((String) result
							.getData())) {
						String imageUrl = (String) result.getData();
						if (!TextUtils.isEmpty(imageUrl)) {
							Intent i = new Intent();
							ClipActivity.ClipPhotoWrapper cpw = new ClipActivity.ClipPhotoWrapper
									(imagePath,
											imageUrl, clickFlag);
							i.putExtra("ClipPhoto", cpw);
							setResult(RESULT_CODE, i);
							finish();
						} else {
							ToastUtils.show("", false);
						}
					}
				}
			}

			@Override
			public void onFailure(retrofit2.Call<RetrofitResult> call, Throwable t) {
				Logger.e("");
				progressDialog.dismiss();
				ToastUtils.show("", false);
			}
		});
	}

	/**
	 * cameraPreview is null until init has run, which may still be waiting for permissions. The
	 * checks keep onStart and onStop from using it before then.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (cameraPreview != null) {
			cameraPreview.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (cameraPreview != null) {
			cameraPreview.onStop();
		}
	}

}
