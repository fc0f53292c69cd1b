/*
 * Password login screen with phone and password fields, a show-password toggle and a remember box.
 * initView registers with EventBus, lays out the view and then lets the base class create the
 * presenter; onDestroy unregisters. Clicking login checks the phone format, clears the stored
 * token and sends a TokenParams built from the fields. It also shows a loading view, which each
 * presenter callback cancels. On a successful result the token is saved, and the remembered
 * credentials are written or removed according to the box. MainActivity then replaces this screen.
 */
package com.cynelin.shipper.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cynelin.lib.framework.utils.ValidationUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.StatusButton;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.TokenData;
import com.cynelin.shipper.communication.params.TokenParams;
import com.cynelin.shipper.event.EventMessage;
import com.cynelin.shipper.prefs.SharedPrefs;
import com.cynelin.shipper.prefs.SpKeys;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.ui.homepage.MainActivity;
import com.cynelin.shipper.view.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 手机号码登录
 */
public class LoginTipOneFragment extends AbsLoginFragment implements TextWatcher, View.OnFocusChangeListener, LoadCallback {

    @ViewInjector.ViewId(value = R.id.et_username)
    private EditText usernameInput; //输入手机号文本框

    @ViewInjector.ViewId(value = R.id.et_password)
    private EditText passwordInput; //输入密码文本框

    @ViewInjector.ViewId(value = R.id.btn_login)
    private StatusButton loginButton; //登陆

    @ViewInjector.ViewId(value = R.id.btn_password_visible)
    private ImageButton passwordVisibleButton; //密码可见

    @ViewInjector.ViewId(value = R.id.cb_remember)
    private CheckBox rememberCheckBox; //记住密码


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy. While registered, onEvent receives EventMessage
        // posts.
        EventBus.getDefault().register(this);
        this.setView(R.layout.fgt_login_tip_one, this, false);
        // super.initView creates the presenter, which doLogin reads from the field directly.
        super.initView(savedInstanceState);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 记住密码: what the last login kept fills the form, with the box ticked.
        if (SharedPrefs.instance.contains(SpKeys.REMEMBER_PASSWORD)) {
            // Only REMEMBER_PASSWORD is checked. On this screen, onLoginSuccess writes or removes
            // both keys together, so the mobile key is there whenever the password key is.
            usernameInput.setText(SharedPrefs.instance.getStringValue(SpKeys.REMEMBER_MOBILE));
            passwordInput.setText(SharedPrefs.instance.getStringValue(SpKeys.REMEMBER_PASSWORD));
            rememberCheckBox.setChecked(true);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The eye button and the login button both go to onClick, which picks the action by view
        // id.
        this.passwordVisibleButton.setOnClickListener(this);
        this.usernameInput.setOnFocusChangeListener(this);
        this.passwordInput.setOnFocusChangeListener(this);
        // Both fields share this class as their watcher, so editing either one re-checks the pair.
        this.usernameInput.addTextChangedListener(this);
        this.passwordInput.addTextChangedListener(this);
        this.loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_login: { //登录
                doLogin();

            }
            break;
            case R.id.btn_password_visible: {
                togglePasswordVisible();

            }
            break;
        }
    }

    //登录
    private void doLogin(){
        // 检查手机号格式
        if(!ValidationUtils.isMobile(usernameInput.getText().toString().trim())){
            // A bad number stops here, before the token is cleared or a request is sent.
            ToastUtils.show("手机号码格式不正确", false);
            return;
        }

        // 抹掉之前的token
        MyApp.getInstance().setToken("");
        // TYPE_DEFAULT comes back as the tag in loadPullDownFinish, which is how the login result
        // is recognised.
        presenter.login(buildTokenParams(), TYPE_DEFAULT);
        // The loading view is removed by whichever of the three callbacks fires.
        loading(R.layout.default_loading);
    }

    private TokenParams buildTokenParams(){
        TokenParams params = new TokenParams();
        // This screen sends loginType 1 with the password. The code-login screen sends 2 with a
        // verify code instead.
        params.setAppType(1);
        params.setLoginType(1);
        params.setMobile(usernameInput.getText().toString().trim());
        params.setPassword(passwordInput.getText().toString().trim());
        return params;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    @Override
    public void loadPullUpFinish(Object data, int tag) {
        cancelLoading();
    }

    @Override
    public void loadPullDownFinish(Object data, int tag) {
        cancelLoading();

        // Only the login tag with non-null data goes on, and that data is cast to TokenData.
        if(TYPE_DEFAULT == tag) {
            if (null != data) {
                onLoginSuccess((TokenData) data);
            }
        }
    }

    private void onLoginSuccess(TokenData data){
        MyApp.getInstance().setToken(data.getToken());
        // When ticked, phone and password are stored as trimmed text so processLogic can refill
        // them next time. When unticked, both keys are removed so nothing is refilled.
        if (rememberCheckBox.isChecked()) {
            SharedPrefs.instance.setValue(SpKeys.REMEMBER_MOBILE, usernameInput.getText().toString().trim());
            SharedPrefs.instance.setValue(SpKeys.REMEMBER_PASSWORD, passwordInput.getText().toString().trim());
        } else {
            SharedPrefs.instance.remove(SpKeys.REMEMBER_MOBILE);
            SharedPrefs.instance.remove(SpKeys.REMEMBER_PASSWORD);
        }

        // Finishing the host activity after starting MainActivity keeps the login screen off the
        // back stack.
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    @Override
    public void loadFailed(int code, int tag) {
        cancelLoading();
    }

    private void togglePasswordVisible(){
        // Only the exact visible-password type switches back to hidden; any other type is made
        // visible, and the cursor then returns to the end.
        if (passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisibleButton.setBackgroundResource(R.drawable.login_pss_invisable);
            passwordInput.setSelection(passwordInput.length());
        }else{
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisibleButton.setBackgroundResource(R.drawable.login_pass_visable);
            passwordInput.setSelection(passwordInput.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Login is enabled only while both trimmed fields are non-empty. The phone format is
        // checked later, at click time.
        if (TextUtils.isEmpty(usernameInput.getText().toString().trim()) || TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 响应事件
	 * @param msg
	 */
	@Subscribe
	public void onEvent(EventMessage msg) {
		// Only the event_trans_mobile key is handled, and its value is shown as text in the phone
		// field.
		if(TextUtils.equals("event_trans_mobile", msg.getKey())){
			usernameInput.setText(msg.getValue().toString());
		}

	}


}
