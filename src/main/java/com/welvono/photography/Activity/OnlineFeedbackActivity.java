/*
 * A feedback form with a content box, a live character counter and a submit button. The text
 * watcher gets the counter view and a limit of 500. On submit, the content is checked on the UI
 * thread. Only non-empty content is posted to the feedback endpoint on a background thread, as a
 * JSON object with a single "info" field. If building or sending the request throws, the progress
 * dialog is closed.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.welvono.photography.Api.Service.Impl.KaKaFeedbackServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Listener.View.ContentTextWatcher;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

public class OnlineFeedbackActivity extends CommonActivity {
	private EditText contentEditText;
	
	private TextView countTextView;
	
	private ImageView submitImageView;
	
	public void onCreate(Bundle savedInstanceState) {
		activity = this;
		context = this;
		super.onCreate(savedInstanceState, R.layout.online_feedback_layout, R.string.online_feedback_title);
		
		initView();
	}
	
	private void initView() {
		contentEditText = (EditText) findViewById(R.id.online_feedback_content_id);
		countTextView = (TextView) findViewById(R.id.online_feedback_content_count_id);
		submitImageView = (ImageView) findViewById(R.id.online_feedback_submit_id);
		
		// The watcher receives both the input and the counter view, with 500 as the limit.
		contentEditText.addTextChangedListener(new ContentTextWatcher(contentEditText, countTextView, 500));
		submitImageView.setOnClickListener(new OnlineFeedbackSubmitButtonOnClickListener());
	}
	
	private class OnlineFeedbackSubmitButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Validation runs on the UI thread, so the toast can be shown before any background
			// work starts.
			if (checkParams()) {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						ProgressDialogHandler progressDialogHandler = getProgressDialogSwitchHandler();
						try {
							KaKaFeedbackServiceImpl serviceImpl = new KaKaFeedbackServiceImpl(activity, context, progressDialogHandler);
							serviceImpl.setUrl(UrlFactory.getKaKaFeedBack());
							// 用 Gson 转义用户输入，避免引号等字符破坏 JSON
							serviceImpl.setRequestbodyString("{\"info\":" + new Gson().toJson(contentEditText.getText().toString()) + "}");
							
							// No callback is passed, so any response handling happens inside the
							// service.
							serviceImpl.submit();
						} catch (Exception e) {
							e.printStackTrace();
							// Closes the dialog that the handler may have opened, so a failed
							// request does not leave it spinning.
							ProgressDialogWindow.closeByHandler(progressDialogHandler);
						}
					}
				};
				NetworkUtilities.performOnBackgroundThread(runnable);
			}
		}
		
		private boolean checkParams() {
			// Only null or zero-length text is rejected. Whitespace-only feedback passes and is
			// submitted.
			if (StringUtils.isEmpty(contentEditText.getText().toString())) {
				ToastUtils.show(context, "请输入您的宝贵意见");
				return false;
			}
			
			return true;
		}
	}
}
