/*
 * Second step of password recovery: the user types a new password twice, and the finish button
 * sends it to UserPresenter. The mobile and code that step one stored on FindPasswordActivity go
 * with it. One TextWatcher on both fields enables the button only while both are non-empty and
 * equal after trimming. Each field has an eye button that flips its input type between hidden and
 * visible password. A non-null result for the TYPE_CHANGE request closes the host activity.
 */
package com.cynelin.shipper.ui.account.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.StatusButton;
import com.cynelin.shipper.R;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.UserPresenter;
import com.cynelin.shipper.ui.account.FindPasswordActivity;

/**
 * 忘记密码第二步
 * 输入新密码
 */
public class FindPwdStapTwoFragment extends BaseFragment implements TextWatcher, View.OnFocusChangeListener, LoadCallback {
    /**
     * Tag sent with resetPassword and checked in loadPullDownFinish to recognise the reset result.
     */
    public static final int TYPE_CHANGE = 1;

    @ViewInjector.ViewId(value = R.id.btn_change_pwd)
    private StatusButton changeButton;

    @ViewInjector.ViewId(value = R.id.et_new_password)
    private EditText newPasswordInput;  // 新密码玛

    @ViewInjector.ViewId(value = R.id.btn_new_password_visible)
    private ImageButton newPasswordVisibleButton;   // 密码可见

    @ViewInjector.ViewId(value = R.id.et_re_new_password)
    private EditText reNewPasswordInput;

    @ViewInjector.ViewId(value = R.id.btn_re_new_password_visible)
    private ImageButton reNewPasswordVisibleButton;

    private UserPresenter presenter;    // 引入 Mvp

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.setView(R.layout.fgt_find_pwd_two, this, false);
        // The fragment is its own LoadCallback, so the reset result arrives in loadPullDownFinish.
        presenter = new UserPresenter(this, getActivity());
    }

    @Override
    protected void setListener() {
        super.setListener();
        this.changeButton.setOnClickListener(view -> onChangeClick(view));
        // The eye buttons route through onClick below, which picks the field by view id.
        this.newPasswordVisibleButton.setOnClickListener(this);
        this.reNewPasswordVisibleButton.setOnClickListener(this);
        this.newPasswordInput.setOnFocusChangeListener(this);
        this.reNewPasswordInput.setOnFocusChangeListener(this);
        // Both fields share this class as their watcher, so an edit to either one re-runs the same
        // match check.
        this.newPasswordInput.addTextChangedListener(this);
        this.reNewPasswordInput.addTextChangedListener(this);

    }

    // 点击完成按钮
    private void onChangeClick(View view){
        // 调更改密码接口
        FindPasswordActivity activity = (FindPasswordActivity) getActivity();
        // The repeat field is sent because onTextChanged enables the button only when it matches
        // the first field after trimming. The mobile and code are the ones step one stored on the
        // activity.
        presenter.resetPassword(activity.getMobile(), activity.getVerifyCode(), reNewPasswordInput.getText().toString().trim(), TYPE_CHANGE);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_change_pwd:{

            }
            break;
            case R.id.btn_new_password_visible:{
                togglePasswordVisible(1);

            }
            break;
            case R.id.btn_re_new_password_visible:{
                togglePasswordVisible(2);

            }
            break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // If either field is empty after trimming, the button is greyed out and disabled.
        if(TextUtils.isEmpty(newPasswordInput.getText().toString().trim()) || TextUtils.isEmpty(reNewPasswordInput.getText().toString().trim())){
            //按钮不可点
            changeButton.setButtonColor(R.color.comm_button_style1_disable, false);
            changeButton.setEnabled(false);
            return;
        }

        // The comparison runs on trimmed text, so abc and " abc " count as equal, while abc and
        // abd do not.
        if (!TextUtils.equals(newPasswordInput.getText().toString().trim(), reNewPasswordInput.getText().toString().trim())) {
            changeButton.setButtonColor(R.color.comm_button_style1_disable, false);
            changeButton.setEnabled(false);
            return;
        }

        // Style 1 is the clickable look, and it is applied together with enabling the button.
        changeButton.setButtonStyle(1, false);
        changeButton.setEnabled(true);

    }

    /**
     * 显示或隐藏输入框密码
     */
    private void togglePasswordVisible(int type){
        // Type 1 picks the new-password field and type 2 the repeat field; any other value changes
        // nothing.
        if (type == 1){
            // Only the exact visible-password type switches back to hidden; any other input type
            // is switched to visible.
            if (newPasswordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordVisibleButton.setBackgroundResource(R.drawable.login_pss_invisable);
                // The cursor is put back at the end of the text after the type change.
                newPasswordInput.setSelection(newPasswordInput.length());
            }else{
                newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                newPasswordVisibleButton.setBackgroundResource(R.drawable.login_pass_visable);
                newPasswordInput.setSelection(newPasswordInput.length());
            }

        }
        if (type == 2){
            if (reNewPasswordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                reNewPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                reNewPasswordVisibleButton.setBackgroundResource(R.drawable.login_pss_invisable);
                reNewPasswordInput.setSelection(reNewPasswordInput.length());
            }else{
                reNewPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                reNewPasswordVisibleButton.setBackgroundResource(R.drawable.login_pass_visable);
                reNewPasswordInput.setSelection(reNewPasswordInput.length());
            }

        }
    }

    @Override
    public void loadPullUpFinish(Object data, int tag) {

    }

    @Override
    public void loadPullDownFinish(Object data, int tag) {
        // Only the reset tag with non-null data counts as success; null data does nothing.
        if(tag == TYPE_CHANGE){
            if(null != data){
                onChangePasswordSuccess(data);
            }
        }
    }

    private void onChangePasswordSuccess(Object data){
        // Finishing the host activity ends the whole recovery flow.
        getActivity().finish();
    }

    @Override
    public void loadFailed(int code, int tag) {

    }
}
