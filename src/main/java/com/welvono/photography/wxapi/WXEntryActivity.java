/*
 * Receives WeChat SDK callbacks for login authorization and share results. onCreate builds an
 * IWXAPI and passes the launching intent to handleIntent, which calls onResp with the outcome.
 * onResp sorts first by error code and then, on success, by response type. Share, cancel, denied
 * and unknown results show a toast and finish the activity. A successful login instead opens a
 * progress dialog through a Handler and starts a background task. The progress dialog, its Handler
 * and the context are kept in static fields shared across instances.
 */
package com.welvono.photography.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.welvono.photography.WxPay.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = WXEntryActivity.class
			.getCanonicalName();

	// 登录授权返回类型
	private static final int RETURN_MSG_TYPE_LOGIN = 1;
	// 分享返回类型
	private static final int RETURN_MSG_TYPE_SHARE = 2;

	private IWXAPI api;

	private static ProgressDialog progressDialog;
	private static Handler progressDialogSwitchHandler;
	private static Context context;
	private static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		context = this;
		activity = this;

		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);

		api.handleIntent(getIntent(), this);

		super.onCreate(savedInstanceState);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}

	// app发送消息给微信，处理返回消息的回调
	@SuppressLint("HandlerLeak")
	@Override
	public void onResp(BaseResp resp) {

		context = this;
		activity = this;
		
		// A message whose what is 0 opens the progress dialog on the stored context, and 1 closes
		// the dialog saved by the last open; any other value is ignored.
		progressDialogSwitchHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {

				case 0:
					progressDialog = ProgressDialogWindow.open(context);
					break;

				case 1:
					ProgressDialogWindow.close(progressDialog);
					break;
				default:
					break;
				}

				super.handleMessage(msg);
			}

		};

		Log.d(TAG, resp.toString());

		String result = "";

		switch (resp.errCode) {

		case BaseResp.ErrCode.ERR_OK:

			result = getString(R.string.wx_action_ok);

			// Reached only on ERR_OK; a response type other than login or share leaves the
			// activity open and shows no toast.
			switch (resp.getType()) {

			case RETURN_MSG_TYPE_LOGIN:

				/* 向微信登陆 */
				SendAuth.Resp authResp = ((SendAuth.Resp) resp);
				result = getString(R.string.wx_action_ok);

				ProgressDialogWindow.openByHandler(progressDialogSwitchHandler);
				Runnable r = new Runnable() {
					@Override
					public void run() {
					}
				};
				NetworkUtilities.performOnBackgroundThread(r);
				break;

			case RETURN_MSG_TYPE_SHARE:
				/* 向微信分享 */
				result = getString(R.string.wx_action_ok);
				Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_LONG)
						.show();

				this.finish();
				break;

			default:
				break;
			}
			break;

		// Cancel, denied and any other error code each show their own message and close the
		// activity, whatever the response type.
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = getString(R.string.wx_action_cancel);
			Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_LONG)
					.show();
			finish();
			break;

		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = getString(R.string.wx_action_denied);
			Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_LONG)
					.show();
			finish();
			break;

		default:
			result = getString(R.string.wx_action_unknown);
			Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_LONG)
					.show();
			finish();
			break;
		}

	}

}
