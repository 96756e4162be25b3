/*
 * Registration screen: it finds the phone, code and password fields, hides the password state
 * label when either password box is emptied, and wires the send-code and submit buttons to
 * listeners. Each listener gets a request callback that builds an AccountServiceImpl sharing that
 * listener's progress dialog handler. The send-code path also shares the countdown handler that is
 * tied to the send button. getSendSmsUser and getRegisterUser package the typed input into User
 * objects. The views must be found in initView before bindOnclick attaches anything to them.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.welvono.photography.Api.Service.Impl.AccountServiceImpl;
import com.welvono.photography.Async.Handler.SendSMSTimeHandler;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.OnClick.RegisterButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.SendSmsButtonOnClickListener;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;

/**
 * 用户注册Activity
 * 初始化手机验证码倒计时控件、绑定各控件监听事件
 */
public class RegisterActivity extends CommonActivity {
    //输入注册手机号码
    protected EditText userNameEditText;
    //输入短信验证码
    protected EditText captchaEditText;
    //验证码布局
    protected LinearLayout captchaRootLinearLayout;
    //输入密码
    protected EditText passwordFirstEditText;
    //再次输入密码
    protected EditText passwordAgainEditText;
    //显示密码状态
    protected TextView passwordStateTextView;
    //发送验证码按钮
    protected TextView sendSmsTextView;
    //提交注册
    protected TextView submitRegister;
    //验证码倒数计时
    protected SendSMSTimeHandler sendSMSTimeHandler;
    //发送验证码对话框句柄
    private ProgressDialogHandler sendSmsButtonOnClickListenerProgressDialogHandler;
    //提交注册对话框句柄
    private ProgressDialogHandler registerButtonOnClickListenerProgressDialogHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent sets the layout and title first, so the findViewById calls in initView can
        // only run after this call.
        super.onCreate(savedInstanceState, R.layout.register_layout, R.string.register_title);
        initView();
    }

    /**
     * 初始化各个控件
     */
    protected void initView() {
        userNameEditText = (EditText) findViewById(R.id.regist_user_name);
        captchaEditText = (EditText) findViewById(R.id.regist_captcha);
        captchaRootLinearLayout = (LinearLayout) findViewById(R.id.regist_captcha_root);
        passwordFirstEditText = (EditText) findViewById(R.id.regist_password_first);
        passwordAgainEditText = (EditText) findViewById(R.id.regist_password_again);
        sendSmsTextView = (TextView) findViewById(R.id.send_sms_button);
        passwordStateTextView = (TextView) findViewById(R.id.regist_password_state);
        submitRegister = (TextView) findViewById(R.id.submit_register);

        // The same handler instance goes to the send-code listener in bindOnclick, which is how
        // the countdown ends up on sendSmsTextView.
        sendSMSTimeHandler = new SendSMSTimeHandler(context, sendSmsTextView);

        //密码为空时隐藏密码状态
        passwordFirstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the empty case is handled: typing text back leaves the label's visibility
                // as it is. INVISIBLE keeps the label's space in the layout, unlike GONE.
                if (StringUtils.isEmpty(passwordFirstEditText.getText().toString())) {
                    passwordStateTextView.setVisibility(View.INVISIBLE);
                }

            }
        });

        passwordAgainEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(passwordAgainEditText.getText().toString())) {
                   passwordStateTextView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Called last so the listeners can use every view found above. UpdatePasswordActivity
        // overrides this hook to replace the wiring while keeping the same views.
        bindOnclick();
    }

    /**
     * 用户服务协议按钮事件
     * @param v
     */
    public void userServerAgreementButtonOnClick(View v){
        // Public with a single View parameter, the shape Android requires for a handler named in a
        // layout's onClick attribute. It opens the shared web view with a fixed title and page.
        goCommonWebView(context, "用户服务协议", "http://www.agreement-site.example/protocol/user_service.htm");
    }

    /**
     * 绑定发送验证码和提交注册点击事件
     */
    protected void bindOnclick() {
        // Each button gets its own progress dialog handler, and the same handler is handed to the
        // AccountServiceImpl built in its callback, so the listener and the network call drive one
        // dialog.
        sendSmsButtonOnClickListenerProgressDialogHandler = getProgressDialogSwitchHandler();
        SendSmsButtonOnClickListener sendSmsButtonOnClickListener =
                new SendSmsButtonOnClickListener(activity, context,
                        sendSMSTimeHandler, sendSmsButtonOnClickListenerProgressDialogHandler);
        sendSmsButtonOnClickListener.setOnRequestService(new SendSmsButtonOnClickListener.OnRequestService() {

            @Override
            public void callService(User user, boolean isClicked) {
                // A fresh service object is built on every request and bound to the send-code
                // dialog handler.
                AccountServiceImpl accountServiceImpl = new AccountServiceImpl(activity, context, sendSmsButtonOnClickListenerProgressDialogHandler);
                // When isClicked is true, a code was already requested, so only the phone number
                // is resent. Otherwise the whole user goes to registVerifyMobile and, once the code
                // is sent, the static CLICKED flag is set. Because CLICKED is static, it stays set
                // across later instances of this screen.
                if (isClicked) {
                    //重新发送验证码
                    accountServiceImpl.resendSms(user.getMobilePhoneNumber());
                }else{
                    //发送验证码注册, 发送成功后锁定验证码发送按钮
                    SendSmsButtonOnClickListener.CLICKED = accountServiceImpl.registVerifyMobile(user);
                }
            }
        });

        registerButtonOnClickListenerProgressDialogHandler = getProgressDialogSwitchHandler();
        RegisterButtonOnClickListener registerButtonOnClickListener =
                new RegisterButtonOnClickListener(activity, context, registerButtonOnClickListenerProgressDialogHandler);

        registerButtonOnClickListener.setOnRequestService(new RegisterButtonOnClickListener.OnRequestService() {
            @Override
            public void callService(User user) {
                // Only the code field of the received User reaches regist; the phone number and
                // passwords are not passed on this path.
                AccountServiceImpl accountServiceImpl = new AccountServiceImpl(activity, context, registerButtonOnClickListenerProgressDialogHandler);
                accountServiceImpl.regist(user.getCode());
            }
        });

        // Attached only after both callbacks are set, so a click can never reach a listener that
        // has no request callback installed.
        sendSmsTextView.setOnClickListener(sendSmsButtonOnClickListener);
        submitRegister.setOnClickListener(registerButtonOnClickListener);
    }

    /**
     * 封装发送验证码信息
     *
     * @return
     */
    public User getSendSmsUser() {
        // No validation happens here: empty boxes become empty strings.
        User user = new User();
        user.setMobilePhoneNumber(userNameEditText.getText().toString());
        user.setPassword(passwordFirstEditText.getText().toString());
        user.setConfirmPassword(passwordAgainEditText.getText().toString());

        return user;
    }

    /**
     * 封装提交注册信息
     *
     * @return
     */
    public User getRegisterUser() {
        // Only the code is filled; every other User field stays at its default.
        User user = new User();
        user.setCode(captchaEditText.getText().toString());

        return user;
    }
}
