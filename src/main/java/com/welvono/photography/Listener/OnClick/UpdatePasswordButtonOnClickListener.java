/*
 * Validates the password-change form and sends an update to a LeanCloud user endpoint on a
 * background thread. checkParams must run first: it loads the user from the hosting
 * UpdatePasswordActivity into the user field, which submit then reads. The old and new passwords
 * are MD5-hashed with DigestUtils before being sent. On success, the callback shows a toast,
 * closes the progress dialog through the handler and finishes the activity; on failure, it only
 * shows a toast. Any exception is printed, an error toast is posted to the main thread and the
 * dialog is closed.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.DigestUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Activity.UpdatePasswordActivity;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.Base;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

import org.json.JSONObject;

public class UpdatePasswordButtonOnClickListener implements View.OnClickListener {

	private Activity activity;

	private Context context;

	private Handler handler;

	/**
	 * Filled by checkParams from the activity; the constructor does not set it.
	 */
	private User user;

	private TextView passwordStateTextView;

	/**
	 * Holds the user passed to the constructor; submit reads the user field instead.
	 */
	private User mUser;

	/**
	 * @param activity
	 * @param context
	 * @param handler
	 * @param user
	 */
	public UpdatePasswordButtonOnClickListener(Activity activity, Context context, Handler handler, User user) {
		this.activity = activity;
		this.context = context;
		this.handler = handler;
		this.mUser = user;
	}

	@Override
	public void onClick(View v) {
		// submit runs only when validation passed, so the user field is already set.
		if (checkParams()) {
			submit();
		}
	}

	/**
	 * The URL is the user registration URL plus the current account's objectId and
	 * "/updatePassword".
	 */
	private void submit() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// http client
					LeanCloudService<Base> leanCloudService = new LeanCloudService<Base>(
							UpdatePasswordButtonOnClickListener.this.activity,
							UpdatePasswordButtonOnClickListener.this.context,
							UpdatePasswordButtonOnClickListener.this.handler);

					// type
					leanCloudService.setGsonTypeToken(new TypeToken<Base>() {
					}.getType());

					// url
					leanCloudService.setUrl(UrlFactory.getUserRegistUrl() + "/"
							+ MyApplication.getInstance().getCurrentAccountData("objectId") + "/updatePassword");

					// request body
					JSONObject requestBody = new JSONObject();
					// The old password is read from the mobile-number field and hashed with MD5,
					// in the same way as the new password.
					requestBody.put("old_password",
							DigestUtils.md5(UpdatePasswordButtonOnClickListener.this.user.getMobilePhoneNumber()));
					requestBody.put("new_password", DigestUtils.md5(UpdatePasswordButtonOnClickListener.this.user.getPassword()));
					leanCloudService.setRequestbodyString(requestBody.toString());

					// A non-null object is treated as success; null is treated as failure.
					leanCloudService.update(new AbstractBaseService.CommonCallBack() {
						@Override
						public void run(Object object) {
							// 修改密码成功
							if (object != null) {

								// The progress dialog is closed and the activity finished only on
								// the success branch.
								ToastUtils.show(UpdatePasswordButtonOnClickListener.this.context, "修改密码成功");

								ProgressDialogWindow.closeByHandler(UpdatePasswordButtonOnClickListener.this.handler);

								UpdatePasswordButtonOnClickListener.this.activity.finish();

							} else {
								ToastUtils.show(UpdatePasswordButtonOnClickListener.this.context, "修改密码失败");
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					// 后台线程不能显示Toast, 交给主线程的handler
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtils.show(UpdatePasswordButtonOnClickListener.this.context, "更新密码出错");
						}
					});
					// Runs after the error toast has been posted, and also goes through the
					// handler.
					ProgressDialogWindow.closeByHandler(UpdatePasswordButtonOnClickListener.this.handler);
				}
			}
		};

		// 回调执行上面的Runable
		NetworkUtilities.performOnBackgroundThread(runnable);

	}

	/**
	 * Uses the same check order and match icon as the registration listener, but with fixed
	 * messages. Any cast failure happens here, before submit.
	 */
	private boolean checkParams() {

		boolean valid = true;

		UpdatePasswordActivity updatePasswordActivity = (UpdatePasswordActivity) this.activity;

		// Re-read on each click and kept for submit.
		this.user = updatePasswordActivity.getSendSmsUser();
		// 旧密码判空（旧密码存放在手机号字段中）
		if (StringUtils.isEmpty(this.user.getMobilePhoneNumber())) {

			ToastUtils.show(this.context, "旧密码必填");
			valid = false;

		}else if (StringUtils.isEmpty(this.user.getPassword())) {

			ToastUtils.show(this.context, "请输入新密码");
			valid = false;

		} else if (StringUtils.isEmpty(this.user.getConfirmPassword())) {

			ToastUtils.show(this.context, "请再次输入新密码");
			valid = false;

		} else {

			int resId;

			// Matching passwords, for example "x1" and "x1", show the right icon and keep valid
			// true; anything else shows the wrong icon.
			if (this.user.getPassword().equals(this.user.getConfirmPassword())) {
				resId = R.drawable.right_2x;
			} else {
				resId = R.drawable.wrong_2x;
				valid = false;
			}

			// Looked up lazily on first use and then reused.
			if (this.passwordStateTextView == null) {
				this.passwordStateTextView = (TextView) this.activity.findViewById(R.id.regist_password_state);
			}

			// 设置提示图标
			this.passwordStateTextView.setVisibility(View.VISIBLE);
			this.passwordStateTextView.setBackgroundResource(resId);

		}

		return valid;
	}

}
