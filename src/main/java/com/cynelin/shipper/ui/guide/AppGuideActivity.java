/*
 * Runs the first-launch guide: it builds three swipeable EntryFragment pages and shows a
 * privacy-agreement dialog on top of them. getGuidePages gives each page its page number (1 to 3)
 * and a drawable through fragment arguments. The fragments call back into goToLogin or
 * skipToLogin, which store false under the guide preference key and replace this screen with
 * LoginActivity. Declining the agreement opens a second dialog, and declining that one exits the
 * app. Both dialogs share buildAgreementText, whose link spans are bound to fixed character
 * offsets in agreementHint.
 */
package com.cynelin.shipper.ui.guide;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynelin.lib.framework.component.guide.AbsGuideActivity;
import com.cynelin.lib.framework.component.guide.GuidePage;
import com.cynelin.lib.framework.service.ServiceManager;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.prefs.SharedPrefs;
import com.cynelin.shipper.ui.account.LoginActivity;
import com.cynelin.shipper.ui.platform.WebViewActivity;
import com.cynelin.shipper.view.dialog.IconSetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * app 引导页
 */
public class AppGuideActivity extends AbsGuideActivity {
	/**
	 * buildAgreementText hard-codes character offsets into this text, so any edit here must move
	 * those offsets too.
	 */
	private final String agreementHint="您可以通过阅读完整的《用户协议》和《隐私政策》来了解详细信息。";

	@Override
	public List<GuidePage> getGuidePages() {
		List<GuidePage> pageList = new ArrayList<>();
		// Builds exactly three pages, numbered 1, 2 and 3; EntryFragment treats number 3 as the
		// last page.
		for (int i = 1; i < 4; i++) {
			GuidePage guidePage = new GuidePage();
			guidePage.fragment = new EntryFragment();
			Bundle data = new Bundle();
			// The keys "indext" and "imgId" must match, spelling included, what
			// EntryFragment.onCreate reads.
			data.putInt("indext", i);
			// Uses app_guide01 when getImageResId returns -1, which happens for any number outside
			// 1 to 3.
			data.putInt("imgId", getImageResId(i) == -1 ? R.drawable.app_guide01 : getImageResId(i));
			guidePage.fragment.setArguments(data);
			pageList.add(guidePage);
		}
		return pageList;
	}

	/**
	 * Maps a page number to its guide image. The sentinel -1 marks an unknown page.
	 */
	public int getImageResId(int i){
		switch (i){
			case 1: return R.drawable.app_guide01;
			case 2: return R.drawable.app_guide02;
			case 3: return R.drawable.app_guide03;
			default: return -1;
		}
	}

	@Override
	public boolean isNavigationEnabled() {
		return false;
	}

	@Override
	public Bitmap getDefaultDot() {
		return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_default);
	}

	@Override
	public Bitmap getSelectedDot() {
		return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_selected);
	}

	@Override
	public int getContainerId() {
		return R.id.guide_container;
	}

	public void goToLogin() {
		// finish() after startActivity removes the guide from the back stack, so Back on the login
		// screen does not return here.
		SharedPrefs.instance.setValue("normal:show_app_guide_page", false);
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	public void skipToLogin() {
		// Does the same as goToLogin; the skip button on every page leads here.
		SharedPrefs.instance.setValue("normal:show_app_guide_page", false);
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		super.processLogic(savedInstanceState);

		//隐私协议提示
		showAgreementDialog(this);

	}


	/*
	 * 弹窗隐私协议提示框
	 * */
	public void showAgreementDialog(Activity context) {
		// dlg_declare must contain btn_confirm, tv_noConfirm and signup_txt_agreeTerms, or the
		// lookups below return null.
		View view = View.inflate(context, R.layout.dlg_declare, null);
		Button confirmBtn = (Button) view.findViewById(R.id.btn_confirm);
		TextView noConfirmBtn = (TextView) view.findViewById(R.id.tv_noConfirm);
		TextView agreementText = (TextView) view.findViewById(R.id.signup_txt_agreeTerms);
		agreementText.setText(buildAgreementText());
		// Without LinkMovementMethod, the ClickableSpans in the text would not receive taps.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		IconSetDialog dialog = new IconSetDialog(context, view, true, true, true);
		dialog.show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {

			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Agreeing only closes the dialog; nothing is stored, so the user stays on the
				// guide pages.
				dialog.dismiss();
			}
		});

		noConfirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining opens the stricter second dialog before closing this one.
				showRequiredDeclareDialog(AppGuideActivity.this);
				dialog.dismiss();
			}
		});
	}

	/*
	 *弹窗隐私协议提示框(不同意框)
	 * */
	public void showRequiredDeclareDialog(Activity context) {
		// Uses the dlg_declare_req layout with the same view ids as the first dialog.
		View view = View.inflate(context, R.layout.dlg_declare_req, null);
		Button confirmBtn = (Button) view.findViewById(R.id.btn_confirm);
		TextView noConfirmBtn = (TextView) view.findViewById(R.id.tv_noConfirm);
		TextView agreementText = (TextView) view.findViewById(R.id.signup_txt_agreeTerms);
		agreementText.setText(buildAgreementText());
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		IconSetDialog dialog = new IconSetDialog(context, view, true, true, true);
		dialog.show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {

			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Agreeing here also only closes the dialog and leaves the user on the guide.
				dialog.dismiss();
			}
		});

		noConfirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second refusal exits the whole app through ServiceManager.
				ServiceManager.getInstance().exitApp(AppGuideActivity.this);
			}
		});
	}

	/*
	 *弹窗隐私协议文本
	 * */
	public SpannableString buildAgreementText() {
		// The offsets are counted from index 0: 《 sits at index 10, so span 10–16 covers 《用户协议》
		// (indices 10 to 15). Span 17–23 covers 《隐私政策》 (indices 17 to 22). The end offsets are
		// exclusive.
		SpannableString ss = new SpannableString(agreementHint);
		// Each span opens WebViewActivity with a title and a URL read from app config at click
		// time.
		ss.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(AppGuideActivity.this, WebViewActivity.class);
				intent.putExtra("title", "用户协议");
				// The URL is read when the user clicks, not when the text is built.
				intent.putExtra("url", MyApp.getInstance().appConfig.getUserLicense());
				startActivity(intent);

			}

		}, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(AppGuideActivity.this, WebViewActivity.class);
				intent.putExtra("title", "隐私政策");
				intent.putExtra("url", MyApp.getInstance().appConfig.getPrivacyLicense());
				startActivity(intent);
			}
		}, 17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
}
