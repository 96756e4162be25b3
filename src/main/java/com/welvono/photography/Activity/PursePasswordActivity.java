/*
 * Lets the user set or change a purse password and returns it to the caller as an MD5 digest. The
 * caller passes the current digest; when it is empty the old-password row is hidden and its checks
 * are skipped. The confirm button validates the fields in a fixed order and shows a toast for the
 * first failure. On success it sets the result and finishes.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.trinea.android.common.util.DigestUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.welvono.photography.R;

public class PursePasswordActivity extends CommonActivity {

    /**
     * The same key carries the stored digest in and the new digest back out.
     */
    public static final String INTENT_PURSE_PASSWORD_KEY = "purse_password_key";

    /**
     * Passed to setResult as the result code on success.
     */
    public static final int REQUEST_CODE = 12000;

    /**
     * Current digest from the caller; it is compared with the MD5 of the typed old password.
     */
    private String pursePassword;

    private LinearLayout oldPursePasswordRowLinearLayout;

    private EditText oldPursePasswordEditText;

    private EditText newPasswordEditText;

    private EditText confirmNewPasswordEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;
        context = this;
        super.onCreate(savedInstanceState, R.layout.purse_password_layout, R.string.purse_password_title);
        initView();
        initData();
    }

    private void initView() {
        oldPursePasswordRowLinearLayout = (LinearLayout) findViewById(R.id.user_info_old_purse_password_row_id);
        oldPursePasswordEditText = (EditText) findViewById(R.id.user_info_old_purse_password_value_id);
        newPasswordEditText = (EditText) findViewById(R.id.user_info_new_purse_password_value_id);
        confirmNewPasswordEditText = (EditText) findViewById(R.id.user_info_confirm_purse_password_value_id);
        rightButtonTextView.setText("确定");
    }

    private void initData() {
        boolean haveOldPurseFlag = false;
        pursePassword = getIntent().getStringExtra(INTENT_PURSE_PASSWORD_KEY);
        if (StringUtils.isEmpty(pursePassword)) {
            oldPursePasswordRowLinearLayout.setVisibility(View.GONE);
            haveOldPurseFlag = false;
        } else {
            haveOldPurseFlag = true;
        }
        // The flag is fixed when the listener is created, so whether the old password is required
        // is decided once for this screen.
        rightButtonTextView.setOnClickListener(new SubmitButtonOnClickListener(haveOldPurseFlag));
    }

    public class SubmitButtonOnClickListener implements View.OnClickListener {

        private String oldPursePassword;

        private String newPursePassword;

        private String confirmNewPassword;

        private boolean checkOldPassword;

        public SubmitButtonOnClickListener(boolean checkOldPassword) {
            this.checkOldPassword = checkOldPassword;
        }

        @Override
        public void onClick(View view) {
            if (checkParams()) {
                Intent intent = new Intent();
                // Only the MD5 digest of the new password is put into the result intent.
                intent.putExtra(INTENT_PURSE_PASSWORD_KEY, DigestUtils.md5(newPursePassword));
                setResult(REQUEST_CODE, intent);
                activity.finish();
            }
        }

        /**
         * Checks run in this order: old password present, its MD5 equals the stored digest, new
         * password present, confirm present, new equals confirm, new differs from old. The first
         * failing check returns false, so only one toast shows. The last comparison is on plain
         * text, so entering 1234 as both old and new is refused.
         */
        private boolean checkParams() {
            boolean flag = true;
            oldPursePassword = oldPursePasswordEditText.getText().toString();
            newPursePassword = newPasswordEditText.getText().toString();
            confirmNewPassword = confirmNewPasswordEditText.getText().toString();
            if (checkOldPassword) {
                if (StringUtils.isEmpty(oldPursePassword)) {
                    ToastUtils.show(context, "请输入旧密码");
                    flag = false;
                    return flag;
                } else if (!DigestUtils.md5(oldPursePassword).equals(pursePassword)) {
                    ToastUtils.show(context, "旧密码输入错误");
                    flag = false;
                    return flag;
                }
            }
            if (StringUtils.isEmpty(newPursePassword)) {
                ToastUtils.show(context, "请输入新密码");
                flag = false;
                return flag;
            }
            if (StringUtils.isEmpty(confirmNewPassword)) {
                ToastUtils.show(context, "请输入确认新密码");
                flag = false;
                return flag;
            }

            if (!newPursePassword.equals(confirmNewPassword)) {
                ToastUtils.show(context, "两次输入的密码不一致");
                flag = false;
                return flag;
            }

            if (checkOldPassword) {
                if (oldPursePassword.equals(newPursePassword)) {
                    ToastUtils.show(context, "旧密码和新密码不能一致");
                    flag = false;
                    return flag;
                }
            }
            return flag;
        }
    }

}
