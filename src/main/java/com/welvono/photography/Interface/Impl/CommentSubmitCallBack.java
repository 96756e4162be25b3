/*
 * Runs after a comment has been saved on the server. With no counter id it shows a success toast,
 * closes the progress dialog through its handler and finishes the activity. With a counter id it
 * queues a background request that adds one to that counter's comment field and passes the given
 * runnable on as that request's callback. It then detaches the submit view's click listener, shows
 * the same toast, closes the dialog and asks the hosting CommentActivity to reload its list.
 */
package com.welvono.photography.Interface.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.welvono.photography.Activity.CommentActivity;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.CounterServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

public class CommentSubmitCallBack implements AbstractBaseService.CommonCallBack{
	private Activity activity;
	private Context context;
	private Handler progressDialogSwitchHandler;
	private String counterObjectId;
	private Runnable counterCallBackRunnable;
	private View mySelfView;//防止评论重复提交
	public CommentSubmitCallBack(Activity activity, Context context, Handler progressDialogSwitchHandler,View mySelfView, String counterObjectId, Runnable counterCallBackRunnable) {
		super();
		this.activity = activity;
		this.context = context;
		this.progressDialogSwitchHandler = progressDialogSwitchHandler;
		this.mySelfView = mySelfView;
		this.counterObjectId = counterObjectId;
		this.counterCallBackRunnable = counterCallBackRunnable;
	}
	@Override
	public void run(Object object) {
		// A null counter id is how callers with no related comment counter skip the increment and
		// leave the screen instead.
		if(counterObjectId == null){
			ToastUtils.show(context, R.string.comment_content_save_success);
			ProgressDialogWindow.closeByHandler(progressDialogSwitchHandler);
			activity.finish();
		}else{
			//增加评论数
			Runnable runnable = new Runnable() {	
				@Override
				public void run() {
					try {
						CounterServiceImpl counterServiceImpl = new CounterServiceImpl(activity, context, progressDialogSwitchHandler, false, false);
						counterServiceImpl.setUrl(UrlFactory.getCounter(counterObjectId));
						// The Increment operation lets the server add 1 to the stored count, so
						// the client never reads or writes the current value.
						String body = "{\"comment\":{\"__op\":\"Increment\",\"amount\":1}}";
						counterServiceImpl.setRequestbodyString(body);
						counterServiceImpl.saveCounter(counterCallBackRunnable);
					} catch (Exception e) {
					}
				
				}
			};
			NetworkUtilities.performOnBackgroundThread(runnable);
			// Clearing the listener on the view that triggered the submit keeps a second tap from
			// posting the same comment again; this view must be non-null on this branch.
			mySelfView.setOnClickListener(null);
			ToastUtils.show(context, R.string.comment_content_save_success);
			ProgressDialogWindow.closeByHandler(progressDialogSwitchHandler);
			refreshCommentList();
		}
		
	}
	/**
	 * 刷新评论列表
	 */
	private void refreshCommentList(){
		// The cast requires the activity passed in to be a CommentActivity; any other activity
		// throws ClassCastException here.
		CommentActivity commentActivity = (CommentActivity)activity;
		commentActivity.showList();
	}
}
