/*
 * Sends a comment on a product, script or trade to the server and, once it is accepted, raises the
 * comment count in the locally cached copy of that item. The constructor stores the target and
 * casts the generic object to its typed field. A click checks login and non-empty text. A
 * background thread then builds a JSON body from the comment-type key, the pointer, the current
 * user as a _User pointer and the text, and hands it to CommentServiceImpl. The success hook given
 * to CommentSubmitCallBack calls refreshCacheByObjectType, which rewrites the cached JSON under
 * cacheUrl. An exception in the background thread closes the progress dialog through the shared
 * handler.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.welvono.photography.Activity.CommentActivity;
import com.welvono.photography.Api.Service.Impl.CommentServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.KaKaCounter;
import com.welvono.photography.Domain.Object.KaKaProduct;
import com.welvono.photography.Domain.Object.KaKaScript;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Interface.Impl.CommentSubmitCallBack;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.welvono.photography.Util.SharedPreferencesUtil;

/**
 * 评论提交按钮点击事件
 */
public class CommentSubmitButtonOnClickListener implements View.OnClickListener {
	// 上下文
	private Context context;
	// 父Activity
	private Activity activity;
	// 类型
	private String objectType;
	// 对象值
	private Object object;
	// 数据缓存Url
	private String cacheUrl;
	// 与切换progressDialog相关的handler
	private Handler progressDialogSwitchHandler;
	// 被点击的View
	private View mySelfView;
	// 计数器对象Id
	private String counterObjectId;

	// 评论内容View
	private EditText commentContextEditText;
	// 评论类型对应键值
	private String commentTypeKey;
	// 指针对象
	private Pointer pointer;
	// 评论内容
	private String commentContentString;
	// 作品数据
	private KaKaProduct kaKaProduct;
	// 脚本数据
	private KaKaScript kaKaScript;
	// 交易数据
	private KaKaTrade kaKaTrade;

	/**
	 * objectType must not be null, since typeConversion calls equals on it at once.
	 * counterObjectId is not used here; it is only passed on to CommentSubmitCallBack when a
	 * comment is sent.
	 */
	public CommentSubmitButtonOnClickListener(Activity activity, Context context, String objectType, Object object,
			String cacheUrl, Handler progressDialogSwitchHandler, EditText commentContextEditText, Pointer pointer,
			String counterObjectId, String commentTypeKey) {
		this.activity = activity;
		this.context = context;
		this.objectType = objectType;
		this.object = object;
		this.cacheUrl = cacheUrl;
		this.commentContextEditText = commentContextEditText;
		this.progressDialogSwitchHandler = progressDialogSwitchHandler;
		this.pointer = pointer;
		this.counterObjectId = counterObjectId;
		this.commentTypeKey = commentTypeKey;

		// The typed fields must be set here, before any click, because the success hook reads them
		// in refreshCacheByObjectType.
		this.typeConversion();
	}

	// 类型转换
	private void typeConversion() {
		// objectType must be "product", "script" or "trade". Any other value leaves all three
		// typed fields null. An object of the wrong class throws ClassCastException here, in the
		// constructor.
		if (objectType.equals("product")) {
			this.kaKaProduct = (KaKaProduct) object;
		} else if (objectType.equals("script")) {
			this.kaKaScript = (KaKaScript) object;
		} else if (objectType.equals("trade")) {
			this.kaKaTrade = (KaKaTrade) object;
		}
	}

	@Override
	public void onClick(View view) {

		// 首先验证是否登陆
		if (CommentActivity.checkLogin(context)) {
			// When the text is empty, the click stops here after a toast, so no thread or request
			// is started.
			if (this.checkParams()) {
				// 将view对象赋值给mySelfView
				mySelfView = view;
				// 提交评论
				this.submit();
			}
		}
	}

	// 检查输入参数的合法性
	private boolean checkParams() {

		// 获取输入框内部值
		commentContentString = this.commentContextEditText.getText().toString();
		// The raw text is checked without trimming, so input made only of spaces still counts as a
		// comment.
		if (StringUtils.isEmpty(commentContentString)) {
			ToastUtils.show(context, R.string.comment_content_is_empty_error);
			return false;
		}
		return true;
	}

	// 提交
	private void submit() {

		// 创建线程提交评论
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					CommentServiceImpl commentServiceImpl = new CommentServiceImpl(activity, context, progressDialogSwitchHandler);
					commentServiceImpl.setUrl(UrlFactory.getComment());
					// Gson quotes and escapes the comment text and serializes both pointers, while
					// commentTypeKey is inserted as is. With key "product" and text "nice", the
					// body reads {"product" : {pointer}, "belong_user" : {user pointer}, "text" :
					// "nice"}.
					String requestBodyString = "{\""+ commentTypeKey + "\" : " + (new Gson()).toJson(pointer)
					+ " , \"belong_user\" : " + (new Gson()).toJson(new Pointer("_User", MyApplication.getInstance().getCurrentAccountData("objectId"))) 
					+ " , \"text\" : " + (new Gson()).toJson(commentContentString) + "}";
					commentServiceImpl.setRequestbodyString(requestBodyString);
					// The last Runnable is the success hook. CommentSubmitCallBack decides when it
					// runs, so the cache is refreshed only on that path and not when the request
					// is sent.
					commentServiceImpl.submitComment(new CommentSubmitCallBack(activity, context, progressDialogSwitchHandler, mySelfView, counterObjectId, new Runnable(){
						@Override
						public void run() {
							refreshCacheByObjectType();
						}}));
				} catch (Exception e) {
					// The dialog is closed here because a failure before or during the request
					// would otherwise leave it open.
					e.printStackTrace();
					// 关闭progressDialog
					ProgressDialogWindow.closeByHandler(progressDialogSwitchHandler);
				}
			}
		};

		// 在后台线程中执行runnable
		NetworkUtilities.performOnBackgroundThread(runnable);
	}

	// 根据不同的对象类别刷新缓存
	private void refreshCacheByObjectType() {

		// A null object or an empty cacheUrl skips the cache write. Nothing on the server is
		// changed by this method.
		if (this.object != null) {
			if (StringUtils.isEmpty(this.cacheUrl)) {
				return;
			}
			if (objectType.equals("product")) {
				KaKaCounter counter = this.kaKaProduct.getCounter();
				// The count in the cached copy rises by one, e.g. 4 becomes 5. The typed field
				// refers to the same instance the caller passed in, so that instance changes too.
				counter.setComment(counter.getComment() + 1);
				this.kaKaProduct.setCounter(counter);
				SharedPreferencesUtil.saveCache(context , this.cacheUrl, new Gson().toJson(this.kaKaProduct));
			} else if (objectType.equals("script")) {
				KaKaCounter counter = this.kaKaScript.getCounter();
				counter.setComment(counter.getComment() + 1);
				this.kaKaScript.setCounter(counter);
				SharedPreferencesUtil.saveCache(context , this.cacheUrl, new Gson().toJson(this.kaKaScript));
			} else if (objectType.equals("trade")) {
				if(this.kaKaTrade != null)
				{
					KaKaCounter counter = this.kaKaTrade.getCounter();
					counter.setComment(counter.getComment() + 1);
					this.kaKaTrade.setCounter(counter);
					SharedPreferencesUtil.saveCache(context , this.cacheUrl, new Gson().toJson(this.kaKaTrade));
				}
			}
		}
	}
}
