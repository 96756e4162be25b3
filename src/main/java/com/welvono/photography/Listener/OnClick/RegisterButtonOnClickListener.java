/*
 * Validates registration input and hands the user to a callback on a background thread. On click
 * it reads the user held by the RegisterActivity and checks the captcha and the service-agreement
 * checkbox. Only if every check passes does it run onRequestService.callService off the UI thread;
 * any network request is whatever that callback does.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.welvono.photography.Activity.RegisterActivity;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;

public class RegisterButtonOnClickListener implements View.OnClickListener {

    private Activity activity;

    private Context context;

    private User user;

    private Handler progressDialogHandler;

    public RegisterButtonOnClickListener(Activity activity, Context context,
            Handler progressDialogHandler) {
        this.activity = activity;
        this.context = context;
        this.progressDialogHandler = progressDialogHandler;
    }

    public interface OnRequestService {
        public void callService(User user);
    }

    private OnRequestService onRequestService;

    @Override
    public void onClick(View v) {

        // The cast throws ClassCastException unless the listener was built with a
        // RegisterActivity.
        RegisterActivity registerActivity = (RegisterActivity) activity;
        this.user = registerActivity.getRegisterUser();
        if (checkParams()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    // onRequestService has no default and no null check, so setOnRequestService
                    // must be called before the first valid click.
                    onRequestService.callService(user);

                }
            };
            NetworkUtilities.performOnBackgroundThread(runnable);
        }

    }

    /**
     * Rejects an empty captcha, then a captcha whose length is not exactly 6, then an unchecked
     * agreement box, and toasts only the first failure. For example, "12345" fails the length rule
     * and "123456" passes it.
     */
    private boolean checkParams() {

        boolean valid = false;

        if (StringUtils.isEmpty(this.user.getCode())) {

            ToastUtils.show(context, activity.getString(R.string.register_captcha_empty_error));

        } else if (!(this.user.getCode().length() == 6)) {

            ToastUtils.show(context, activity.getString(R.string.register_captcha_format_error));

        } else {

            CheckBox agreementCheckBox = (CheckBox) activity
                    .findViewById(R.id.register_user_server_agreement_checkbox_id);

            if (!agreementCheckBox.isChecked()) {

                // This message is a literal string, while the other two messages come from string
                // resources.
                ToastUtils.show(context, "请同意用户服务协议");

            } else {
                valid = true;
            }
        }

        return valid;

    }

    public OnRequestService getOnRequestService() {
        return onRequestService;
    }

    public void setOnRequestService(
            OnRequestService onRequestService) {
        this.onRequestService = onRequestService;
    }
}
