/*
 * Reuses the registration screen to reset a forgotten password: it inherits that screen's form
 * fields and buttons and only rewires what they do. The SMS link sends a reset code to the entered
 * phone number through AccountServiceImpl.sendForgetPasswordSms. The submit button sends the phone
 * number, new password, confirmation and code through AccountServiceImpl.forgetPassword. Both
 * services share the screen's progress-dialog handler.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;

import com.welvono.photography.Api.Service.Impl.AccountServiceImpl;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.OnClick.ResetPasswordButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.SendSmsForForgetPasswordButtonOnClickListener;
import com.welvono.photography.R;

public class ForgetPasswordActivity extends RegisterActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        activity = this;
        context = this;
        super.onCreate(savedInstanceState, R.layout.forget_password_layout, R.string.forget_password_title);

        // 初始化组件
        this.initView();
    }

    @Override
    protected void bindOnclick() {
        final SendSmsForForgetPasswordButtonOnClickListener sendSmsButtonOnClickListener = new SendSmsForForgetPasswordButtonOnClickListener(
                activity, context, sendSMSTimeHandler, sendSMSTimeHandler);
        // The service gets only the phone number; that matches what getSendSmsUser puts into the
        // User it builds.
        sendSmsButtonOnClickListener.setOnRequestService(new SendSmsForForgetPasswordButtonOnClickListener.OnRequestService() {
            @Override
            public void callService(final User user, boolean isRefreshProgressDialog) {
                // A fresh service is built on each click, so no request state carries over between
                // taps.
                AccountServiceImpl accountServiceImpl = new AccountServiceImpl(activity, context, getProgressDialogSwitchHandler());
                accountServiceImpl.sendForgetPasswordSms(user.getMobilePhoneNumber());
            }
        });

        final ResetPasswordButtonOnClickListener resetPasswordButtonOnClickListener = new ResetPasswordButtonOnClickListener(
                activity, context, getProgressDialogSwitchHandler());
        resetPasswordButtonOnClickListener.setOnRequestService(new ResetPasswordButtonOnClickListener.OnRequestService() {
            @Override
            public void callService(final User user) {
                AccountServiceImpl accountServiceImpl = new AccountServiceImpl(activity, context, getProgressDialogSwitchHandler());
                accountServiceImpl.forgetPassword(user);
            }
        });

        sendSmsTextView.setOnClickListener(sendSmsButtonOnClickListener);
        // The inherited register button is bound to the reset listener, so on this screen it
        // submits a password reset, not a registration.
        submitRegister.setOnClickListener(resetPasswordButtonOnClickListener);
    }

    @Override
    public User getSendSmsUser() {
        final User user = new User();
        user.setMobilePhoneNumber(userNameEditText.getText().toString());
        return user;
    }

    @Override
    public User getRegisterUser() {
        final User user = new User();
        user.setMobilePhoneNumber(userNameEditText.getText().toString());
        user.setPassword(passwordFirstEditText.getText().toString());
        user.setConfirmPassword(passwordAgainEditText.getText().toString());
        user.setCode(captchaEditText.getText().toString());
        return user;
    }

}
