/*
 * Loads comment lists into ArrayListResult<ArrayList<KaKaComment>> through the inherited request
 * and cache logic, and posts a new comment whose reply is parsed as Base. Callbacks are posted to
 * the handler, and a null parse shows an error message instead.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.Base;
import com.welvono.photography.Domain.Object.KaKaComment;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class CommentServiceImpl extends
		LeanCloudService<ArrayListResult<ArrayList<KaKaComment>>> {

	public CommentServiceImpl(Activity activity, Context context, Handler handler) {
		super(activity, context, handler);
		init();
	}

	public CommentServiceImpl(Activity activity, Context context, Handler handler,
			boolean cacheable) {
		super(activity, context, handler, cacheable);
		init();
	}

	public CommentServiceImpl(Activity activity, Context context, Handler handler,
			boolean cacheable, boolean showLoadingable) {
		super(activity, context, handler, cacheable, showLoadingable);
		init();
	}

	private void init() {
		super.setGsonTypeToken(new TypeToken<ArrayListResult<ArrayList<KaKaComment>>>() {
		}.getType());
	}

	@Override
	public void showList(final CommonCallBack commonCallBack) throws Exception {
		// super.showList() already sends the request and shows request_error when the result is
		// null, so this branch runs after that check on the same result field.
		super.showList();
		if (result == null) {
			showMsgByHandler(R.string.request_error);

		} else {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					commonCallBack.run(result);
				}
			};
			handler.post(runnable);
			ProgressDialogWindow.closeByHandler(handler);
		}
	}

	@Override
	public void refresh() throws Exception {
		sendRequest();
		checkResult();
	}

	@Override
	public void loadMore() throws Exception {
		sendRequest();
		checkResult();
	}

	public void submitComment(final CommonCallBack commonCallBack)
			throws Exception {
		// A POST with the url and body set by the caller; the reply is parsed as Base, not with
		// the list type token.
		response = HttpHelper.getHttpResponseAsStringUsingPOST(
				getUrl(), getRequestbodyString());
		final Base base = new Gson().fromJson(response,
				new TypeToken<Base>() {
				}.getType());
		if (base == null) {
			showMsgByHandler(R.string.comment_content_save_fail);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					commonCallBack.run(base);

				}
			});
			ProgressDialogWindow.closeByHandler(handler);
		}
	}
}
