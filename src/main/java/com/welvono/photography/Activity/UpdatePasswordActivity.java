/*
 * Reuses the registration screen to change a password. The overridden initView relabels the fields
 * (the old password goes in the phone box, the new password twice), hides the captcha row and
 * renames the submit button. The overridden bindOnclick attaches only an update-password listener.
 * The current user arrives as JSON in the intent under INTENT_USER_KEY, and initData parses it
 * after the parent setup has run.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.OnClick.UpdatePasswordButtonOnClickListener;
import com.welvono.photography.R;

/**
 * 更改密码Activity, 继承注册的界面，输入控件和Activity生命周期连接都和注册页面一样
 */
public class UpdatePasswordActivity extends RegisterActivity {

    public static final String INTENT_USER_KEY = "user_key";
    /**
     * 当前用户实例
     */
    private User mUser;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because the parent's initView and this class's bindOnclick
        // both run inside that call and read activity and context.
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * 初始化UpdatePasswordActivity中输入框的提示内容和界面显示内容
     */
    @Override
    protected void initView() {
        super.initView();
        titleTextView.setText(R.string.update_password_title);

        userNameEditText.setHint("旧密码");
        // The old-password box reuses the phone field, so its input type is switched to masked
        // text.
        userNameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        passwordFirstEditText.setHint("新密码");

        passwordAgainEditText.setHint("再次输入新密码");

        captchaRootLinearLayout.setVisibility(View.GONE);

        submitRegister.setText(R.string.update_password_submit_button_text);
    }

    /**
     * 初始化Activity传递过来的用户数据
     */
    private void initData() {
        mUser = new Gson().fromJson(getIntent().getStringExtra(INTENT_USER_KEY),
                new TypeToken<User>() {
                }.getType());
    }

    /**
     * 绑定更新密码确定监听事件，更新端密码逻辑包含在监听事件中
     */
    @Override
    protected void bindOnclick() {
        // Replaces the parent wiring completely: this class gives the send-code button no listener
        // and creates no SendSmsButtonOnClickListener.
        submitRegister.setOnClickListener(new UpdatePasswordButtonOnClickListener(activity, context, getProgressDialogSwitchHandler(), mUser));
    }
}
