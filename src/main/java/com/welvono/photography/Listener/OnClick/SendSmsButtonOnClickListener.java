/*
 * Validates the registration form and, if it passes, starts the SMS timer thread and hands the
 * user to a caller-supplied request callback on a background thread. Each click re-reads the user
 * from the hosting RegisterActivity, so the activity must be a RegisterActivity. checkParams shows
 * the first failing field's message as a toast and also drives the password-match icon. The
 * callback set through setOnRequestService receives the user together with the shared static
 * CLICKED flag.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.welvono.photography.Activity.RegisterActivity;
import com.welvono.photography.Async.Handler.SendSMSTimeHandler;
import com.welvono.photography.Async.Thread.SendSMSTimeThread;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;

public class SendSmsButtonOnClickListener implements View.OnClickListener {

	/**
	 * Static, so one value is shared by every instance of this listener; each constructor call
	 * resets it to false.
	 */
	public static boolean CLICKED = false;

	private Context context;

	private Activity activity;

	private User user;

	private Handler progressDialogHandler;

	private TextView passwordStateTextView;

	private SendSMSTimeHandler sendSMSTimeHandler;

	private OnRequestService onRequestService;

	public SendSmsButtonOnClickListener(Activity activity, Context context,
			SendSMSTimeHandler sendSMSTimeHandler, Handler progressDialogHandler) {
		this.context = context;
		this.activity = activity;
		this.progressDialogHandler = progressDialogHandler;
		this.sendSMSTimeHandler = sendSMSTimeHandler;
		CLICKED = false;
	}

	@Override
	public void onClick(View v) {

		// Throws ClassCastException if the activity passed to the constructor is not a
		// RegisterActivity.
		RegisterActivity registerActivity = (RegisterActivity) this.activity;
		this.user = registerActivity.getSendSmsUser();

		if (checkParams()) {

			// The timer thread starts before the request runnable is queued, and only after
			// validation succeeds.
			new Thread(new SendSMSTimeThread(sendSMSTimeHandler)).start();

			Runnable runnable = new Runnable() {
				@Override
				public void run() {

					// onRequestService must be set before a valid click. CLICKED is read when the
					// runnable runs, not when the button was pressed.
					onRequestService.callService(user, CLICKED);
				}
			};

			// 回调执行上面的Runable
			NetworkUtilities.performOnBackgroundThread(runnable);

		}
	}

	/**
	 * Checks mobile, password and confirmation in that order; the first empty one shows its toast
	 * and ends the checks. A mismatch such as "abc" against "abd" shows no toast; it shows the
	 * wrong icon and returns false.
	 */
	private boolean checkParams() {

		boolean valid = true;

		// 手机号判空
		if (StringUtils.isEmpty(this.user.getMobilePhoneNumber())) {

			ToastUtils.show(context,
					activity.getString(R.string.register_mobile_empty_error));
			valid = false;

			// 密码判空
		} else if (StringUtils.isEmpty(this.user.getPassword())) {
			ToastUtils.show(context,
					activity.getString(R.string.register_password_empty_error));
			valid = false;

			// 确认密码判空
		} else if (StringUtils.isEmpty(this.user.getConfirmPassword())) {
			ToastUtils.show(context,
					activity.getString(R.string.register_passwrod_again_empty_error));
			valid = false;

			// 密码是否相同
		} else {

			int resId;

			if (this.user.getPassword().equals(this.user.getConfirmPassword())) {
				resId = R.drawable.right_2x;
			} else {
				resId = R.drawable.wrong_2x;
				valid = false;
			}

			// The status view is looked up once on first use and then reused.
			if (this.passwordStateTextView == null) {
				this.passwordStateTextView = (TextView) activity
						.findViewById(R.id.regist_password_state);
			}

			// 设置提示图标
			this.passwordStateTextView.setVisibility(View.VISIBLE);
			this.passwordStateTextView.setBackgroundResource(resId);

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
