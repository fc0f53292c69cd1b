/*
 * Verification-code login screen: the user enters a phone number, requests a code and logs in with
 * it. The send button checks the phone format, asks UserPresenter for a code under TYPE_CODE and
 * starts a 60-second Timer and Handler countdown. That countdown value is shared by the timer
 * task, the handler and PhoneWatcher. The login button clears the stored token and sends a
 * TokenParams carrying the phone and code under TYPE_DEFAULT. loadPullDownFinish tells the two
 * results apart by tag: a code result is shown as a toast, and a login result stores the token and
 * opens MainActivity.
 */
package com.cynelin.shipper.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cynelin.lib.framework.utils.ValidationUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.StatusButton;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.TokenData;
import com.cynelin.shipper.communication.params.TokenParams;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.ui.homepage.MainActivity;
import com.cynelin.shipper.utils.AppPaths;
import com.cynelin.shipper.view.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证课登录
 */
public class LoginTipTwoFragment extends AbsLoginFragment implements View.OnFocusChangeListener, LoadCallback {

    /**
     * Tag for the send-code request. It differs from TYPE_DEFAULT (0), which marks the login
     * request.
     */
    public static final int TYPE_CODE = 1;

    @ViewInjector.ViewId(value = R.id.et_phonenumber)
    private EditText phoneInput; //输入手机号文本框

    @ViewInjector.ViewId(value = R.id.et_verification)
    private EditText codeInput; //输入验证码文本框

    @ViewInjector.ViewId(value = R.id.btn_sendmessage)
    private StatusButton sendCodeButton; //发送验证码

    @ViewInjector.ViewId(value = R.id.btn_login)
    private StatusButton loginButton; //登陆


    /**
     * 60 is both the start value and the idle marker: PhoneWatcher checks for it and the finish
     * message restores it.
     */
    private int countdown = 60; // 倒数
    private Timer countdownTimer;
    private boolean codeRequested = false;
    /**
     * Message codes the timer thread sends to handler: a tick redraws the seconds, and a finish
     * ends the countdown.
     */
    private final int MSG_COUNTDOWN_TICK = 1001;
    private final int MSG_COUNTDOWN_FINISH = 1002;


    @Override
    protected void initView(Bundle savedInstanceState) {
        this.setView(R.layout.fgt_login_tip_two, this, false);
        // super.initView creates the presenter that requestCode and doLogin use through the field.
        super.initView(savedInstanceState);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void requestCode() {
        this.presenter.sendVerifyCode(phoneInput.getText().toString().trim(), TYPE_CODE);
        // The loading view shown here is removed by whichever callback answers the code request.
        loading(R.layout.default_loading);
        startCountdown();
    }

    //发送验证码按钮开始倒数读秒
    private void startCountdown(){
        // The button stays disabled during the countdown. PhoneWatcher leaves it alone once
        // countdown drops below 60, and the finish message enables it again.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText("重新获取(" + countdown + ")");
        // Cancels any earlier timer so that only one task keeps decrementing countdown.
        if(null != countdownTimer){
            countdownTimer.cancel();
            countdownTimer = null;
        }

        countdownTimer = new Timer();
        // The first run comes after 100 ms, then one every 1000 ms. Run k leaves countdown at 60 -
        // k, so runs 1 to 59 post ticks showing 59 down to 1. Run 60, about 59.1 s in, posts the
        // finish message.
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                countdown --;
                if(countdown > 0) {
                    handler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
                }else{
                    handler.sendEmptyMessage(MSG_COUNTDOWN_FINISH);
                }
            }
        }, 100, 1000);
    }

    /**
     * The Handler is bound to the Looper of the thread that constructs the fragment. The timer
     * task cannot touch views from its own thread, so it only sends messages here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_COUNTDOWN_TICK: {
                    sendCodeButton.setText("重新获取(" + countdown + ")");
                }
                    break;

                case MSG_COUNTDOWN_FINISH: {
                    // The timer is cancelled here, and countdown goes back to 60 so that
                    // PhoneWatcher and the next startCountdown see the idle state.
                    if(null != countdownTimer){
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    countdown = 60;
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText("获取验证码");
                    sendCodeButton.invalidate();
                }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen, so it no longer posts to its views.
        if(null != countdownTimer){
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Both buttons route to onClick, which dispatches on view id.
        this.sendCodeButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.phoneInput.setOnFocusChangeListener(this);
        this.codeInput.setOnFocusChangeListener(this);
        // Each field gets its own watcher: the phone field drives the send button and the code
        // field drives the login button.
        this.phoneInput.addTextChangedListener(new PhoneWatcher());
        this.codeInput.addTextChangedListener(new CodeWatcher());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_sendmessage: { //发送验证码
                // The phone format is checked again at click time with ValidationUtils.
                // PhoneWatcher enables the button using the AppPaths check.
                if(!ValidationUtils.isMobile(phoneInput.getText().toString().trim())){
                    ToastUtils.show("手机号码格式不正确", false);
                    return;
                }

                codeRequested = true;
                requestCode();
            }
            break;
            case R.id.btn_login: { //登录
                doLogin();
            }
            break;
        }
    }

    private void doLogin(){
        // 检查手机号格式
        if(!ValidationUtils.isMobile(phoneInput.getText().toString().trim())){
            ToastUtils.show("手机号码格式不正确", false);
            return;
        }

        // 抹掉之前的token
        MyApp.getInstance().setToken("");
        // TYPE_DEFAULT comes from the base class and marks this request as the login in
        // loadPullDownFinish.
        presenter.login(buildLoginParams(), TYPE_DEFAULT);
        loading(R.layout.default_loading);
    }

    private TokenParams buildLoginParams(){
        TokenParams params = new TokenParams();
        params.setAppId("string");
        params.setAppType(1);
        // This screen sends loginType 2 with an empty password and the typed code. The
        // password-login screen sends 1 with a password.
        params.setLoginType(2);
        params.setMobile(phoneInput.getText().toString().trim());
        params.setPassword("");
        params.setVerifyCode(codeInput.getText().toString().trim());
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

        // Login result: non-null data is cast to TokenData.
        if(TYPE_DEFAULT == tag){
            if(null != data){
                onLoginSuccess((TokenData)data);
            }
        }

        // Code result: non-null data is cast to String and shown as a toast.
        if(TYPE_CODE == tag){
            if(null != data){
                ToastUtils.show((String) data, true);
            }
        }


    }

    private void onLoginSuccess(TokenData data){
        // Unlike password login, this screen writes and removes no remembered credentials.
        MyApp.getInstance().setToken(data.getToken());

        // Finishing the host activity after starting MainActivity keeps this screen off the back
        // stack.
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    @Override
    public void loadFailed(int code, int tag) {
        cancelLoading();
    }

    /**
     * 验证码文本输出监听
     */
    private class CodeWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Nothing changes until both fields hold text. A phone number that fails the AppPaths
            // check also leaves the login button as it was.
            if(TextUtils.isEmpty(phoneInput.getText().toString().trim()) || TextUtils.isEmpty(codeInput.getText().toString().trim())){
                return;
            }
            if (AppPaths.isPhoneNumber(phoneInput.getText().toString().trim())){
                if(codeInput.getText().toString().trim() == null){
                    loginButton.setButtonColor(R.color.comm_button_style1_disable, false);
                    return;
                }
                // Exactly four characters after trimming enable login: 123 and 12345 keep it
                // disabled, and 1234 enables it.
                if(codeInput.getText().toString().trim().length()==4){
                    loginButton.setButtonStyle(1,false); //设置成可以点击的背景
                    loginButton.setEnabled(true);
                }else {
                    loginButton.setButtonColor(R.color.comm_button_style1_disable, false);
                    loginButton.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * 手机号码文本输入监听
     */
    private class PhoneWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty phone field returns early and leaves the send button in whatever state it
            // had.
            if(TextUtils.isEmpty(phoneInput.getText().toString().trim())){
                return;
            }

            // While a countdown runs, the button stays disabled no matter what is typed.
            if (countdown != 60) {
                return;
            }

            if (AppPaths.isPhoneNumber(phoneInput.getText().toString().trim())) {
                sendCodeButton.setEnabled(true);
            } else {
                sendCodeButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
