/*
 * Shows one full-screen guide page, set up from the page number and image id that AppGuideActivity
 * stores in its arguments. It sets the skip button on every page and the entry button according to
 * the page number. Clicks on either button go to the hosting AppGuideActivity, which moves on to
 * login.
 */
package com.cynelin.shipper.ui.guide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cynelin.shipper.R;

/**
 * app 引导页Entry
 */
public class EntryFragment extends Fragment implements View.OnClickListener {
    private ImageView backgroundImage;
    private Button entryButton;
    private Button  skipButton;
    private boolean showSkip = true;
    private int imageResId;
    private int index = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // A missing key yields -1 for either value.
        imageResId = data.getInt("imgId", -1);
        index = data.getInt("indext", -1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("EntryFragment", "oncreate");
        View view = inflater.inflate(R.layout.fgt_app_guide_entry, null);
        // Every page has the skip button; page 1 gets the white skip background.
        if (showSkip) {
            // 跳过按钮
            skipButton = (Button) view.findViewById(R.id.btn_entry_skip);
            skipButton.setOnClickListener(this);
			// On page 1, the skip button gets the white background drawable.
			if(index==1){
				skipButton.setBackgroundResource(R.drawable.app_guide_skip_whrite_bg);
			}
        }
        // 进入按钮
        entryButton = (Button) view.findViewById(R.id.btn_entry);

        // 背景图片
        backgroundImage = (ImageView) view.findViewById(R.id.background_img);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
        try {
            BitmapFactory.decodeResource(getResources(), imageResId, opts);
        } catch (OutOfMemoryError e) {
        }

        // The image is shown as the view background, so it is stretched to fill the view's bounds.
        backgroundImage.setBackgroundResource(imageResId);
        entryButton.setOnClickListener(this);

        // Page 3 shows the entry button. Pages 1 and 2, and a missing number (-1), fall through
        // and hide it. Any other number returns early and keeps the layout's own visibility.
        if (index != -1) {
			switch (index){
				case 1:
				case 2:
					break;
				case 3:
					entryButton.setVisibility(View.VISIBLE);
					return view;
				default:
					return view;
			}
        }

        entryButton.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the host to be AppGuideActivity.
        AppGuideActivity activity = (AppGuideActivity) getActivity();
        switch (view.getId()) {
            case R.id.btn_entry_skip:
                activity.skipToLogin();
                break;
            case R.id.btn_entry:
                activity.goToLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
