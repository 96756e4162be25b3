/*
 * Validates a password reset and hands the user to a callback on a background thread. The user
 * comes from ForgetPasswordActivity. The captcha, password and confirmation must all be non-empty,
 * and then the two passwords are compared, with a right or wrong icon shown in a status view. Only
 * a match lets onRequestService.callService run off the UI thread.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.welvono.photography.Activity.ForgetPasswordActivity;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;

public class ResetPasswordButtonOnClickListener implements View.OnClickListener {

    private Activity activity;

    private Context context;

    private User user;

    /**
     * Looked up on the first comparison and reused on later clicks.
     */
    private TextView passwordStateTextView;

    private Handler progressDialogHandler;

    public ResetPasswordButtonOnClickListener(Activity activity, Context context,
            Handler progressDialogHandler) {
        this.context = context;
        this.activity = activity;
        this.progressDialogHandler = progressDialogHandler;
    }

    public interface OnRequestService {
        public void callService(User user);
    }

    private OnRequestService onRequestService;

    @Override
    public void onClick(View v) {

        ForgetPasswordActivity forgetPasswordActivity = (ForgetPasswordActivity) activity;
        // The cast throws ClassCastException if the listener was built with any other activity.
        this.user = forgetPasswordActivity.getRegisterUser();
        if (checkParams()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    // onRequestService has no default and no null check, so setOnRequestService
                    // must be called before a valid click.
                    onRequestService.callService(user);

                }
            };
            NetworkUtilities.performOnBackgroundThread(runnable);
        }
    }

    private boolean checkParams() {

        boolean valid = false;

        // The checks run in order and stop at the first empty field, so the status icon appears
        // only when all three fields are filled.
        if (StringUtils.isEmpty(this.user.getCode())) {

            ToastUtils.show(context, activity.getString(R.string.register_captcha_empty_error));

        } else if (StringUtils.isEmpty(this.user.getPassword())) {

            ToastUtils.show(context, activity.getString(R.string.register_password_empty_error));

        } else if (StringUtils.isEmpty(this.user.getConfirmPassword())) {

            ToastUtils.show(context, activity.getString(R.string.register_passwrod_again_empty_error));

        } else {

            int resId = 0;

            // equals compares exactly and is case-sensitive, so "abc1" and "ABC1" count as a
            // mismatch and get the wrong icon.
            if (this.user.getPassword().equals(this.user.getConfirmPassword())) {

                valid = true;

                resId = R.drawable.right_2x;

            } else {
                resId = R.drawable.wrong_2x;
            }

            if (this.passwordStateTextView == null) {
                this.passwordStateTextView = (TextView) this.activity
                        .findViewById(R.id.regist_password_state);
            }

            // The icon is reset on every complete check, so a later match replaces an earlier
            // wrong icon.
            this.passwordStateTextView.setVisibility(View.VISIBLE);

            this.passwordStateTextView.setBackgroundResource(resId);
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
