/*
 * Generic base for the app's REST calls. Callers set a url, a request body and a Gson type token,
 * and sendRequest then builds a query string, picks between a stored reply and a network fetch,
 * and parses the reply into result. showList, refresh and loadMore wrap that step with paging, a
 * null-result check and a callback posted to the handler. add and update send POST and PUT
 * requests and parse the reply as Base. All requests block the calling thread, and the posted
 * callbacks read the shared fields when they run.
 */
package com.welvono.photography.Api.Service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Domain.Exception.MyException;
import com.welvono.photography.Domain.Object.Base;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.welvono.photography.Util.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LeanCloudService<T> extends AbstractBaseService {

	private static final String TAG = LeanCloudService.class.getCanonicalName();

	private String url;
	protected String response;

	private Type gsonTypeToken;
	/**
	 * Filled by sendRequest from either the cache or the network. checkResult and every posted
	 * callback read this field, so a later request replaces what earlier callbacks see if they
	 * have not run yet.
	 */
	protected T result;
	private String requestbodyString;

	/**
	 * Every cache key built by sendRequest is appended here, duplicates included, so that refresh
	 * can purge them all.
	 */
	private ArrayList<String> historyUrls = new ArrayList<String>();
	private String cacheUrl;

	protected Base addResult;
	protected Base updateResult;

	public LeanCloudService(Activity activity, Context context, Handler handler) {
		super(activity, context, handler);
	}

	public LeanCloudService(Activity activity, Context context,
			Handler handler, boolean cacheable) {
		super(activity, context, handler, cacheable);
	}

	public LeanCloudService(Activity activity, Context context,
			Handler handler, boolean cacheable, boolean showLoadingable) {
		super(activity, context, handler, cacheable, showLoadingable);
	}

	public void showList() throws Exception {
		sendRequest();

		if (checkResult()) {
			ProgressDialogWindow.closeByHandler(handler);
		}

	}

	/**
	 * 
	 * @param commonCallBack
	 *            此Callback函数在获取数据后返回
	 * @throws Exception
	 */
	public void showList(final CommonCallBack commonCallBack) throws Exception {
		sendRequest();

		if (checkResult()) {
			if (null != commonCallBack) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						commonCallBack.run(LeanCloudService.this.result);
					}

				});
			}
			ProgressDialogWindow.closeByHandler(handler);
		}

	}

	/**
	 * Method : 此刷新没有Callback函数，只支持从网络请求服务器获取数据
	 * 
	 * @throws Exception
	 */
	public void refresh() throws Exception {
		refresh(new CommonCallBack() {
			@Override
			public void run(Object result) {
			}
		});
	}

	/**
	 * Method : 刷新，只支持从网络请求服务器获取数据
	 * 
	 * @param commonCallBack
	 *            此Callback函数在网络请求服务器获取数据时返回
	 * @throws Exception
	 */
	public void refresh(final CommonCallBack commonCallBack) throws Exception {
		// Removing the stored reply for every URL requested so far makes sendRequest miss the
		// cache and go to the network. pageSkip goes back to 0 so the first page is fetched.
		setShowLoadingable(false);
		// 在刷新前, 删除之前所有的Urls
		for (String url : this.getHistoryUrls()) {
			SharedPreferencesUtil.removeCache(getContext(), url);
		}
		// 刷新前, 需要重置Page数
		pageSkip = 0;
		sendRequest();
		if (checkResult()) {
			if (null != commonCallBack) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						commonCallBack.run(LeanCloudService.this.result);
					}
				});
			}
			ProgressDialogWindow.closePullToRefreshLoadingByHandler(handler);
		}
	}

	/**
	 * Method : 加载更多
	 * 
	 * @throws Exception
	 */
	public void loadMore() throws Exception {
		loadMore(new CommonCallBack() {
			@Override
			public void run(Object result) {
			}
		});
	}

	/**
	 * Method : 加载更多
	 * 
	 * @param commonCallBack
	 *            此Callback函数在获取数据后返回
	 * @throws Exception
	 */
	public void loadMore(final CommonCallBack commonCallBack) throws Exception {
		setShowLoadingable(false);
		// Advanced before sending, so successive calls with pageLimit 10 request skips of 10, 20
		// and 30.
		pageSkip += pageLimit;
		sendRequest();
		if (checkResult()) {
			if (null != commonCallBack) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						commonCallBack.run(LeanCloudService.this.result);
					}
				});
			}
			ProgressDialogWindow.closePullToRefreshLoadingByHandler(handler);
		}

	}

	public void sendRequest() throws Exception {
		sendRequest(new CommonCallBack() {
			@Override
			public void run(Object result) {
			}
		});
	}

	public void sendRequest(final CommonCallBack commonCallBack)
			throws Exception {
		String tmpRequestBodyString = getRequestbodyString();
		if (isPageable()) {
			// For body "a=1", pageSkip 20 and pageLimit 10, the query becomes
			// "a=1&skip=20&limit=10&order=" followed by getOrder(). The url plus "?" plus this
			// query is the cache key.
			tmpRequestBodyString += "&skip=" + pageSkip + "&limit="
					+ pageLimit;
		}
		tmpRequestBodyString += "&order=" + getOrder();
		setCacheUrl(getUrl() + "?" + tmpRequestBodyString);
		getHistoryUrls().add(getCacheUrl());
		if (isCacheable()) {
			Log.d(TAG, "-> 需要获取缓存");
			// 没联网
			if (!isNetworkState()) {
				response = getCache(getCacheUrl()); // 1.获取缓存
				// 没缓存 , 没网
				if (null == response) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtils.show(getContext(), "网络连接失败");
						}
					});
					throw new MyException("无缓存，无网络");
				}
				result = new Gson().fromJson(response, getGsonTypeToken());
				callBack(commonCallBack);
				return;
			} else {
				Log.d(TAG, "网络正常");
				// Online with a stored reply for this exact key, the cache is used and no request
				// is made, so the data stays as stored until refresh removes it.
				if (checkCacheUrlIfExists(getCacheUrl())) {
					Log.d(TAG, "缓存地址存在 , 走缓存");
					response = getCache(getCacheUrl());
					if (null != response) {
						Log.d(TAG, "缓存存在");
						result = new Gson()
								.fromJson(response, getGsonTypeToken());
						callBack(commonCallBack);
						return;
					} else {
						Log.d(TAG, "缓存不存在 , 走网络");
						showProgressDialog();
					}
				} else {
					Log.d(TAG, "缓存地址不存在 , 走网络");
					showProgressDialog();
				}
			}
		} else {
			showProgressDialog();
		}
		// Only replies fetched from the network are stored, keyed by the full query URL and
		// recorded through addCacheUrls.
		response = HttpHelper.getHttpResponseAsString(url, tmpRequestBodyString);
		result = new Gson().fromJson(response, getGsonTypeToken());
		if (isCacheable()) {
			setCache(getCacheUrl(), response);
			addCacheUrls(getCacheUrl());
		}
		
		callBack(commonCallBack);
		ProgressDialogWindow.closeByHandler(handler);
	}

	/**
	 * The callback reads result when it runs on the handler, not when it is posted.
	 */
	private void callBack(final CommonCallBack commonCallBack) {
		if (null != commonCallBack) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					commonCallBack.run(LeanCloudService.this.result);
				}
			});
		}
	}

	/**
	 * Only this full dialog follows showLoadingable. refresh and loadMore turn it off and close
	 * the pull-to-refresh indicator instead.
	 */
	private void showProgressDialog() {
		if (isShowLoadingable()) {
			ProgressDialogWindow.openByHandler(handler);
		}
	}

	public void add(final CommonCallBack commonCallBack) throws Exception {
		response = HttpHelper.getHttpResponseAsStringUsingPOST(
				getUrl(), getRequestbodyString());
		addResult = new Gson().fromJson(response,
				new TypeToken<Base>() {
				}.getType());
		if (addResult == null) {
			showMsgByHandler(R.string.request_error);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					commonCallBack.run(LeanCloudService.this.addResult);
				}
			});
			ProgressDialogWindow.closeByHandler(getHandler());
		}
	}
	
	public void update() throws Exception {
		update(new CommonCallBack() {

			@Override
			public void run(Object result) {
				
			}
		});
	}
	
	/**
	 * Uses the same url and body as a PUT and always parses the reply as Base, whatever the type
	 * token is. A null callback is allowed, and nothing is posted when the parse fails.
	 */
	public void update(final CommonCallBack commonCallBack) throws Exception {
		if (isShowLoadingable()) {
			ProgressDialogWindow.openByHandler(handler);
		}
		response = HttpHelper.getHttpResponseAsStringUsingPUT(
				getUrl(), getRequestbodyString());
		updateResult = new Gson().fromJson(response,
				new TypeToken<Base>() {
				}.getType());
		if (updateResult == null) {
			showMsgByHandler(R.string.request_error);
		} else {
			if (commonCallBack != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						commonCallBack.run(LeanCloudService.this.updateResult);
					}
				});
			}
			ProgressDialogWindow.closeByHandler(getHandler());
		}
	}

	/**
	 * Method : 判断Result 是否为空(网络请求是否成功)
	 * 
	 * @return
	 */
	public boolean checkResult() {
		// Returns false only when the last parse gave null; it shows the message itself, so
		// callers just skip their callbacks.
		if (this.result == null) {
			showMsgByHandler(R.string.request_error);
			return false;
		}
		return true;
	}

	public Type getGsonTypeToken() {
		return gsonTypeToken;
	}

	public void setGsonTypeToken(Type genericTypeToken) {
		this.gsonTypeToken = genericTypeToken;
	}

	/**
	 * 
	 * url : 发送到服务器的网络地址
	 * 
	 * @return
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * url : 发送到服务器的网络地址
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * requestbodyString : 请求包括的字符串
	 * 
	 * @return
	 */
	public String getRequestbodyString() {
		return requestbodyString;
	}

	/**
	 * setRequestbodyString : 请求包括的字符串
	 * 
	 * @param requestbodyString
	 */
	public void setRequestbodyString(String requestbodyString) {
		this.requestbodyString = requestbodyString;
	}

	public ArrayList<String> getHistoryUrls() {
		return historyUrls;
	}

	public void setHistoryUrls(ArrayList<String> historyUrls) {
		this.historyUrls = historyUrls;
	}

	public String getCacheUrl() {
		return cacheUrl;
	}

	public void setCacheUrl(String cacheUrl) {
		this.cacheUrl = cacheUrl;
	}

}
