/*
 * First step of password recovery: the user enters a phone number, asks for a verification code
 * and types it, and both are then handed to FindPasswordActivity for the next step. Clicking send
 * asks UserPresenter for a code and starts a one-second Timer. The timer task posts tick and
 * finish messages to a Handler, which rewrites the button on its own thread. The countdown field
 * is shared by the timer task, the handler and PhoneWatcher, and any value other than 60 means a
 * countdown is running. CodeWatcher enables the next button once the code has exactly four
 * characters.
 */
package com.cynelin.shipper.ui.account.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ValidationUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.StatusButton;
import com.cynelin.shipper.R;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.UserPresenter;
import com.cynelin.shipper.ui.account.FindPasswordActivity;
import com.cynelin.shipper.utils.AppPaths;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码第一步骤
 */

public class FindPwdStapOneFragment extends BaseFragment implements View.OnFocusChangeListener, LoadCallback {
    public static final int TYPE_DEFAULT = 0;

    @ViewInjector.ViewId(value = R.id.et_phonenumber)
    private EditText phoneNumberInput;

    @ViewInjector.ViewId(value = R.id.et_verification)
    private EditText verificationInput;

    @ViewInjector.ViewId(value = R.id.btn_sendmessage)
    private StatusButton sendCodeButton;

    @ViewInjector.ViewId(value = R.id.btn_next)
    private StatusButton nextButton;

    /**
     * Seconds left on the resend countdown. 60 is both the start value and the idle marker that
     * PhoneWatcher checks, and the finish message puts it back to 60.
     */
    private int countdown = 60;
    private Timer countdownTimer;
    private boolean codeRequested = false;
    /**
     * Message codes sent from the timer thread to handler: a tick redraws the remaining seconds,
     * and a finish ends the countdown.
     */
    private final int MSG_COUNTDOWN_TICK = 1001;
    private final int MSG_COUNTDOWN_FINISH = 1002;

    private UserPresenter presenter;   // 引入Mvp

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.setView(R.layout.fgt_find_pwd_one, this, false);
        // The fragment itself is the LoadCallback, so presenter results come back to the load
        // methods below.
        presenter = new UserPresenter(this, getActivity());
    }

    @Override
    protected void setListener() {
        super.setListener();

        this.sendCodeButton.setOnClickListener(view -> onSendCodeClick(view));
        this.nextButton.setOnClickListener(view -> onNextClick(view));
        this.phoneNumberInput.setOnFocusChangeListener(this);
        this.verificationInput.setOnFocusChangeListener(this);
        this.phoneNumberInput.addTextChangedListener(new PhoneWatcher());
        this.verificationInput.addTextChangedListener(new CodeWatcher());

    }

    //发送验证码
    private void onSendCodeClick(View view){
        codeRequested = true;
        requestCode();
    }

    //点击下一步
    private void onNextClick(View view){
        // The host must be FindPasswordActivity, or the cast throws. Mobile and code are stored
        // before showNextStep so the second step can read them back through getMobile and
        // getVerifyCode.
        FindPasswordActivity activity = (FindPasswordActivity) getActivity();
        activity.setMobile(phoneNumberInput.getText().toString().trim());
        activity.setVerifyCode(verificationInput.getText().toString().trim());
        activity.showNextStep();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    //请求验证码
    private void requestCode(){
        // The trimmed phone text goes out as typed. The countdown starts as soon as the request is
        // handed off, without waiting for a result.
        this.presenter.sendVerifyCode(phoneNumberInput.getText().toString().trim(), TYPE_DEFAULT);
        startCountdown();
    }


    //发送验证码按钮开始倒数读秒
    private void startCountdown(){
        // The button stays disabled while the countdown runs. PhoneWatcher leaves it alone once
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
                    // The timer is cancelled here rather than in the task. Countdown goes back to
                    // 60 so that PhoneWatcher and the next startCountdown begin from the idle
                    // state.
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
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void loadPullUpFinish(Object data, int tag) {

    }

    @Override
    public void loadPullDownFinish(Object data, int tag) {

    }

    @Override
    public void loadFailed(int code, int tag) {

    }

    private class PhoneWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty phone field returns early and leaves the send button in whatever state it
            // had.
            if(TextUtils.isEmpty(phoneNumberInput.getText().toString().trim())){
                return;
            }

            // While a countdown runs, the button stays disabled no matter what is typed.
            if (countdown != 60) {
                return;
            }

            if (ValidationUtils.isMobile(phoneNumberInput.getText().toString().trim())) {
                sendCodeButton.setEnabled(true);
            } else {
                sendCodeButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * 验证码输入监听
     */
    private class CodeWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Nothing changes until both fields hold text. A phone number that fails the AppPaths
            // check also leaves the next button as it was.
            if(TextUtils.isEmpty(phoneNumberInput.getText().toString().trim()) || TextUtils.isEmpty(verificationInput.getText().toString().trim())){
                return;
            }
            if (AppPaths.isPhoneNumber(phoneNumberInput.getText().toString().trim())){
                if(verificationInput.getText().toString().trim() == null){
                    nextButton.setButtonColor(R.color.comm_button_style1_disable, false);
                    return;
                }
                // Exactly four characters after trimming enable next: 123 and 12345 keep it
                // disabled, and 1234 enables it.
                if(verificationInput.getText().toString().trim().length()==4){
                    nextButton.setButtonStyle(1,false); //设置成可以点击的背景
                    nextButton.setEnabled(true);
                }else {
                    nextButton.setButtonColor(R.color.comm_button_style1_disable, false);
                    nextButton.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
