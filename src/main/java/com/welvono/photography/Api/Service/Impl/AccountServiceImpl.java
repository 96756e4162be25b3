/*
 * Runs the account flows for a phone-number login: login, registration with SMS verification,
 * password reset, and reading or updating user profiles. Each call is a blocking HTTP request
 * whose JSON reply Gson parses into a User or a list wrapper. Results go back by posting Runnables
 * to the shared handler, and failures become string-resource messages through showMsgByHandler. A
 * successful login adds a single device account through AccountManager. It also reuses this
 * service's url and request body to write the app version to the user record. Read calls first put
 * the current account's session token on HttpHelper.
 */
package com.welvono.photography.Api.Service.Impl;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import cn.trinea.android.common.util.DigestUtils;
import cn.trinea.android.common.util.PackageUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractAccountService;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.net.URLEncoder;
import java.util.ArrayList;

public class AccountServiceImpl extends AbstractAccountService {
	private static final String TAG = AccountServiceImpl.class
			.getCanonicalName();

	/**
	 * Set in loginSuccess and read by the posted Runnable, so it stays null until a login has
	 * parsed a user.
	 */
	private AccountManager mAccountManager;

	public AccountServiceImpl(Activity activity, Context context,
			Handler handler) {
		super(activity, context, handler);
		init();
	}

	public AccountServiceImpl(Activity activity, Context context,
			Handler handler, boolean cacheable) {
		super(activity, context, handler, cacheable);
		init();
	}

	public AccountServiceImpl(Activity activity, Context context,
			Handler handler, boolean cacheable, boolean showLoadingable) {
		super(activity, context, handler, cacheable, showLoadingable);
		init();
	}

	/**
	 * Every constructor ends here, so inherited parsing treats replies as a single User.
	 */
	private void init() {
		super.setGsonTypeToken(new TypeToken<User>() {
		}.getType());
	}

	@Override
	public void login(final String userName, final String password) {
		try {
			// The body is form-encoded. The phone number is URL-encoded as UTF-8, so "+86 138"
			// becomes "%2B86+138", and the password is sent as the digest from DigestUtils.md5.
			String loginResponse = HttpHelper.getHttpResponseAsString(
					UrlFactory.getLoginUrl(), "mobilePhoneNumber=" + URLEncoder.encode(userName, "UTF-8") + "&password="
							+ DigestUtils.md5(password));
			Log.d(TAG, "Login response received");
			final User user = new Gson().fromJson(
					loginResponse, new TypeToken<User>() {
					}.getType());
			// A null user, which Gson gives for an empty body, counts as bad credentials; any
			// exception, including a failed request, gets the same message below.
			if (user == null) {
				showMsgByHandler(R.string.username_or_password_error);
				return; 
			}
			// loginSuccess only posts its work, so updateVersion runs on this thread before the
			// account is added.
			loginSuccess(userName, password, user);
			// 更新版本号
			updateVersion(user);
		} catch (Exception e) {
			e.printStackTrace();
			showMsgByHandler(R.string.username_or_password_error); 
			return;
		}
		ProgressDialogWindow.closeByHandler(handler);
	}
	
	private void updateVersion(final User user) {
		try {
			// Overwrites this service's url and request body, so later inherited calls on the same
			// instance target the user record until they are reset. For version code 12 the body
			// is {"version":"12"}; failures are only printed and never undo the login.
			setUrl(UrlFactory.getUserRegistUrl() + "/" + user.getObjectId());
			setRequestbodyString("{\"version\":\""
					+ PackageUtils.getAppVersionCode(getContext()) + "\"}");
			update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * loginSuccess 成功登录
	 * 
	 * @param userName
	 * @param password
	 * @param user
	 */
	private void loginSuccess(final String userName, final String password, final User user) {
		// Posting to the handler puts the account check, the AccountManager writes and the
		// activity finish on the handler's thread.
		mAccountManager = AccountManager.get(getActivity());
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (checkMaximumNumberOfAccounts()) {
					finishLogin(userName, password, user);
				}
			}
		};
		handler.post(runnable);
	}

	/**
	 * Creates the account with the user name and the fixed account type, and stores sessionToken
	 * and objectId as user data through the intent's extras bundle. When the system's add-account
	 * flow opened the activity, its intent carries an AccountAuthenticatorResponse that must get
	 * the name and type, or that flow receives no result. The activity finishes either way.
	 */
	private void finishLogin(String userName, String password, User user) {
		// 创建手机帐号
		final Account account = new Account(userName, "com.welvono.photography");
		Intent accountIntent = new Intent();
		accountIntent.putExtra("sessionToken",
				user.getSessionToken());
		accountIntent.putExtra("objectId", user.getObjectId());

		mAccountManager.addAccountExplicitly(account, password,
				accountIntent.getExtras());
		Intent loginIntent = new Intent();
		loginIntent.putExtra(AccountManager.KEY_ACCOUNT_NAME, userName);
		loginIntent.putExtra(AccountManager.KEY_ACCOUNT_TYPE,
				"com.welvono.photography");
		// 从系统设置添加帐号时, 把结果交回给验证服务传来的response
		AccountAuthenticatorResponse response = getActivity().getIntent()
				.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
		if (response != null) {
			response.onResult(loginIntent.getExtras());
		}
		getActivity().finish();
	}

	/**
	 * checkMaximumNumberOfAccounts 已存在帐号就报错, 返回是否可以添加帐号
	 */
	private boolean checkMaximumNumberOfAccounts() {
		// Only one account of this type may exist. If one is already present, a toast is shown,
		// the activity finishes and false stops finishLogin, so a second login never adds a second
		// account.
		Account[] accounts = mAccountManager
				.getAccountsByType("com.welvono.photography");
		if (accounts.length != 0) {
			ToastUtils.show(getContext(),
					getActivity().getString(R.string.more_than_one_account_error));
			getActivity().finish();
			return false;
		}
		return true;
	}

	@Override
	public void logout() {
	}

	/**
	 * regist
	 * 
	 * @param user
	 */
	public boolean registVerifyMobile(final User user) {
		try {
			// The phone number is used as both username and mobile number. The method returns true
			// only when the reply parses to a non-null User, and only that path closes the
			// progress dialog here.
			JsonObject registBody = new JsonObject();
			registBody.addProperty("username", user.getMobilePhoneNumber());
			registBody.addProperty("mobilePhoneNumber", user.getMobilePhoneNumber());
			registBody.addProperty("password", user.getPassword());
			String registResponse = HttpHelper.getHttpResponseAsStringUsingPOST(
					UrlFactory.getRegisterCloudCode(), registBody.toString());
			final User resultUser = new Gson().fromJson(
					registResponse, new TypeToken<User>() {
					}.getType());
			Log.d(TAG, "registVerifyMobile response received");
			if (resultUser == null) {
				showMsgByHandler(R.string.register_send_sms_error);
				return false;
			}
		} catch (Exception e) {
			Log.d(TAG, "registVerifyMobile response: " + e.toString());
			showMsgByHandler(R.string.register_send_sms_error);
			return false;
		}
		ProgressDialogWindow.closeByHandler(handler);
		return true;
	}
	
	/**
	 * resendSms 重新发送验证短信
	 * 
	 * @param mobile
	 */
	public void resendSms(final String mobile) {
		try {
			JsonObject resendBody = new JsonObject();
			resendBody.addProperty("mobilePhoneNumber", mobile);
			String resendSmsResponse = HttpHelper.getHttpResponseAsStringUsingPOST(
					UrlFactory.getResendMobileVerifySms(), resendBody.toString());
			// Success means a body of exactly "{}". Any other text, including an empty body, is an
			// error, and a null reply throws on equals and lands in the catch.
			if (!resendSmsResponse.equals("{}")) {
				showMsgByHandler(R.string.register_send_sms_error);
				return;
			}
		} catch (Exception e) {
			showMsgByHandler(R.string.register_send_sms_error);
			return;
		}
		ProgressDialogWindow.closeByHandler(handler);
	}

	/**
	 * regist 提交手机验证码
	 * 
	 * @param captcha
	 */
	public void regist(final String captcha) {
		try {
			// The captcha goes into the URL built by getVerifyMobile, and the body is an empty
			// JSON object. A parsed User means verification passed, and registSuccess then
			// finishes the activity.
			String registResponse = HttpHelper.getHttpResponseAsStringUsingPOST(
					UrlFactory.getVerifyMobile(captcha), "{}");
			Log.d(TAG, "register response: " + registResponse);
			final User user = new Gson().fromJson(
					registResponse, new TypeToken<User>() {
					}.getType());
			if (user == null) {
				showMsgByHandler(R.string.register_captcha_error);
				return;
			}
			registSuccess();
		} catch (Exception e) {
			Log.d(TAG, "register response: " + e.toString());
			showMsgByHandler(R.string.register_captcha_error);
			return;
		}
		ProgressDialogWindow.closeByHandler(handler);
	}

	/**
	 * The finish is posted to the handler so it runs on that thread rather than on the thread that
	 * made the request.
	 */
	private void registSuccess() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				getActivity().finish();
			}
		};

		handler.post(runnable);
	}

	public void forgetPassword(User user) {
		try {
			JsonObject passwordBody = new JsonObject();
			// 与登录一致, 密码以md5发送
			passwordBody.addProperty("password", DigestUtils.md5(user.getPassword()));
			// The reset code from user.getCode() goes into the URL, and only the new password
			// digest goes in the PUT body. Success reuses registSuccess to close the screen.
			String json = HttpHelper.getHttpResponseAsStringUsingPUT(
					UrlFactory.getSmsCodeResetPassword(user.getCode()),
					passwordBody.toString());
			final User userResponse = new Gson().fromJson(
					json, new TypeToken<User>() {
					}.getType());
			if (userResponse == null) {
				showMsgByHandler(R.string.forget_passwrod_reset_password_fail);
				return;
			}
			registSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			showMsgByHandler(R.string.forget_passwrod_reset_password_fail);
			return;
		}
		ProgressDialogWindow.closeByHandler(getHandler());
	}

	public void sendForgetPasswordSms(String mobile) {
		String json = "";
		try {
			JsonObject smsBody = new JsonObject();
			smsBody.addProperty("mobilePhoneNumber", mobile);
			json = HttpHelper.getHttpResponseAsStringUsingPOST(
					UrlFactory.getSendPasswordResetSms(),
					smsBody.toString());
			// Both outcomes are shown as messages: "{}" means the SMS was sent, while anything
			// else or an exception means it failed.
			if (json.equals("{}")) {
				showMsgByHandler(R.string.forget_password_send_sms_success);
			} else {
				showMsgByHandler(R.string.forget_password_send_sms_fail);
			}
		} catch (Exception e) {
			e.printStackTrace();
			showMsgByHandler(R.string.forget_password_send_sms_fail);
		}
	}
	
	/**
	 * updateUserInfo 更新用户信息
	 * 
	 * @throws Exception
	 */
	public void updateUserInfo(final CommonCallBack commonCallBack)
			throws Exception {
		// Sends the PUT with the url and body already set on this service. The callback then gets
		// updateResult as update() left it, which is null when the reply did not parse.
		super.update();
		handler.post(new Runnable() {
			@Override
			public void run() {
				commonCallBack.run(updateResult);
			}
		});
		ProgressDialogWindow.closeByHandler(getHandler());
	}

	@Override
	public void getUserInfo(CommonCallBack commonCallBack) throws Exception {
		// The token must be set before the request so that the inherited showList sends it with
		// the current account's session.
		HttpHelper.setSessionToken(MyApplication.getInstance()
				.getCurrentAccountData("sessionToken"));
		super.showList(commonCallBack);
		ProgressDialogWindow.closeByHandler(handler);
	}
	
	/**
	 * Receives the parsed user list on the handler's thread.
	 */
	public interface QueryUsersCallBack {
		public void run(ArrayList<User> results);
	}
	
	/**
	 * getUserInfos 获取多个用户信息
	 * 
	 * @throws Exception
	 */
	public void getUserInfos(final QueryUsersCallBack queryUsersCallBack)
			throws Exception {
		HttpHelper.setSessionToken(MyApplication.getInstance()
				.getCurrentAccountData("sessionToken"));
		
		// Uses the url and body set beforehand and parses into ArrayListResult rather than the
		// User token set in init, so this call does not depend on that token.
		String json = HttpHelper.getHttpResponseAsString(this.getUrl(),
				this.getRequestbodyString());
		final ArrayListResult<ArrayList<User>> resultUsers = new Gson().fromJson(
				json, new TypeToken<ArrayListResult<ArrayList<User>>>() {}.getType());
		if (resultUsers == null) {
			showMsgByHandler(R.string.request_error);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					queryUsersCallBack.run(resultUsers.getResults());
				}
			});
			ProgressDialogWindow.closeByHandler(handler);
		}
	}

}
