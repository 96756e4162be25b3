/*
 * Updates or creates a counter record. saveCounter sends a PUT through the inherited update, and
 * addCounter sends a POST; both parse the reply as Base. The url and request body must be set
 * before either call, and success is signalled by posting to the handler.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.Object.Base;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;
import com.welvono.photography.Util.ProgressDialogWindow;

public class CounterServiceImpl extends
	LeanCloudService<Base> {

	public CounterServiceImpl(Activity activity, Context context, Handler handler) {
		super(activity, context, handler);
		init();
	}

	public CounterServiceImpl(Activity activity, Context context, Handler handler,
			boolean cacheable) {
		super(activity, context, handler, cacheable);
		init();
	}

	public CounterServiceImpl(Activity activity, Context context, Handler handler,
			boolean cacheable, boolean showLoadingable) {
		super(activity, context, handler, cacheable, showLoadingable);
		init();
	}

	private void init() {
		super.setGsonTypeToken(new TypeToken<Base>() {
		}.getType());
	}
	
	public void saveCounter(Runnable runnable) throws Exception {
		// update() posts an empty callback and sets updateResult, and the given Runnable is posted
		// only when that parse succeeded.
		super.update();
		if (updateResult == null) {
			showMsgByHandler(R.string.request_error);
		} else {
			handler.post(runnable);
			ProgressDialogWindow.closeByHandler(handler);
		}
	}

	public void addCounter(final AddCounterCallBack addCounterCallBack)
			throws Exception {
		// On success this posts the callback but does not close the progress dialog, unlike
		// saveCounter.
		response = HttpHelper.getHttpResponseAsStringUsingPOST(
				getUrl(), getRequestbodyString());
		final Base base = new Gson().fromJson(response,
				new TypeToken<Base>() {
				}.getType());
		if (base == null) {
			showMsgByHandler(R.string.request_error);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					addCounterCallBack.run(base);
				}
			});
		}
	}
	
	/**
	 * Receives the parsed Base reply on the handler's thread.
	 */
	public interface AddCounterCallBack {
		void run(Base results);
	}
}
