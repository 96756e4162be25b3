/*
 * Handles the send-SMS button on the forgot-password screen. It pulls the user from the hosting
 * ForgetPasswordActivity on each click and requires only a mobile number. Once that is present, it
 * starts the SMS timer thread and passes the user and the static CLICKED flag to the caller's
 * OnRequestService on a background thread.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.welvono.photography.Activity.ForgetPasswordActivity;
import com.welvono.photography.Async.Handler.SendSMSTimeHandler;
import com.welvono.photography.Async.Thread.SendSMSTimeThread;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;

public class SendSmsForForgetPasswordButtonOnClickListener implements View.OnClickListener {

	/**
	 * Separate from the flag in the register listener; it is shared by all instances of this class
	 * and reset by each constructor.
	 */
	public static boolean CLICKED = false;

	private Context context;

	private Activity activity;

	private User user;

	private Handler progressDialogHandler;

	private SendSMSTimeHandler sendSMSTimeHandler;

	private OnRequestService onRequestService;

	public SendSmsForForgetPasswordButtonOnClickListener(Activity activity, Context context, Handler progressDialogHandler,
			SendSMSTimeHandler sendSMSTimeHandler) {
		this.activity = activity;
		this.context = context;
		this.progressDialogHandler = progressDialogHandler;
		this.sendSMSTimeHandler = sendSMSTimeHandler;
		CLICKED = false;
	}

	@Override
	public void onClick(View v) {

		// get params input
		ForgetPasswordActivity forgetPasswordActivity = (ForgetPasswordActivity) this.activity;
		// Re-read on every click, so edits made since the previous click are picked up.
		this.user = forgetPasswordActivity.getSendSmsUser();

		if (checkParams()) {
			new Thread(new SendSMSTimeThread(sendSMSTimeHandler)).start();

			Runnable runnable = new Runnable() {
				@Override
				public void run() {

					// Needs setOnRequestService to have been called before any click that passes
					// validation.
					onRequestService.callService(user, CLICKED);
				}
			};

			// 回调执行上面的Runable
			NetworkUtilities.performOnBackgroundThread(runnable);
		}
	}

	/**
	 * Only an empty mobile number fails; there are no password checks on this path.
	 */
	private boolean checkParams() {

		boolean valid = true;

		// 手机号判空
		if (StringUtils.isEmpty(this.user.getMobilePhoneNumber())) {

			ToastUtils.show(context, activity.getString(R.string.register_mobile_empty_error));
			valid = false;

		}

		return valid;
	}

	public OnRequestService getOnRequestService() {
		return onRequestService;
	}

	public void setOnRequestService(OnRequestService onRequestService) {
		this.onRequestService = onRequestService;
	}

	public interface OnRequestService {

		public void callService(User user, boolean shouldCallService);

	}

}
