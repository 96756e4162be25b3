/*
 * Submits a rating comment on a photographer when the user is logged in. On click it builds the
 * comment text from every checked box in a grid of rows, followed by the typed text. It reads the
 * score from the hosting CameramanCommentActivity and posts a JSON body on a background thread.
 * The body links the comment to the given pointer and to the current account as a _User pointer.
 * The response goes to CommentSubmitCallBack with a null counter id, so a success finishes the
 * screen.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.welvono.photography.Activity.CameramanCommentActivity;
import com.welvono.photography.Activity.CommentActivity;
import com.welvono.photography.Api.Service.Impl.CommentServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Interface.Impl.CommentSubmitCallBack;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

public class CameramanCommentSubmitButtonOnClickListener implements View.OnClickListener{
	private Activity activity;
	private Context context;
	private Pointer pointer;
	private LinearLayout checkboxListRootLinearLayout;//多选框父控件
	private EditText commentContentEditText;
	private Handler progressDialogSwitchHandler;
	private StringBuffer commentContent = new StringBuffer();
	private View mySelfView;//防止评论重复提交
	private int score;//评分
	public CameramanCommentSubmitButtonOnClickListener(Activity activity, Context context, Pointer pointer, Handler progressDialogSwitchHandler
			, LinearLayout checkboxListRootLinearLayout, EditText commentContentEditText) {
		super();
		this.activity = activity;
		this.context = context;
		this.pointer = pointer;
		this.checkboxListRootLinearLayout = checkboxListRootLinearLayout;
		this.commentContentEditText = commentContentEditText;
		this.progressDialogSwitchHandler = progressDialogSwitchHandler;
	}

	@Override
	public void onClick(View v) {
				if(CommentActivity.checkLogin(context)){
					commentContent= getCommentContent();
					// 在点击时取出评论文字, 再次点击会重置commentContent
					final String commentText = commentContent.toString();
					//获得评分数据
					CameramanCommentActivity cameramanCommentActivity = (CameramanCommentActivity)activity;
					// The cast requires the hosting activity to be a CameramanCommentActivity.
					score = cameramanCommentActivity.getScore();
					mySelfView = v;
					//①发布评论
					Runnable runnable = new Runnable() {	
						@Override
						public void run() {
							try {
								CommentServiceImpl commentServiceImpl = new CommentServiceImpl(activity, context, progressDialogSwitchHandler);
								commentServiceImpl.setUrl(UrlFactory.getComment());
								
								// Gson serializes the pointers and the text, so quotes inside the
								// comment are escaped; the score is inserted as a raw number.
								String body = "{\"belong_worker\" : "+new Gson().toJson(pointer)
										+" , \"belong_user\" : "+new Gson().toJson(new Pointer("_User", MyApplication.getInstance().getCurrentAccountData("objectId")))
										+" , \"text\" : "+new Gson().toJson(commentText)+" , \"grade\": "+score+"}";/** 添加评分 */
								commentServiceImpl.setRequestbodyString(body);
								//此处回调传null是因为，该方法是评论一个摄影师，不存在 &种草文章  有关的增加评论计数器
								commentServiceImpl.submitComment(new CommentSubmitCallBack(activity, context, progressDialogSwitchHandler,mySelfView, null,null));
							} catch (Exception e) {
								e.printStackTrace();
								// Closing the dialog here keeps it from staying open when building
								// or sending the request throws.
								ProgressDialogWindow.closeByHandler(progressDialogSwitchHandler);
							}
						
						}
					};
					NetworkUtilities.performOnBackgroundThread(runnable);
				}
		
	}
	/**
	 * 解析勾选的选项与填写的评论内容
	 * @return
	 */
	private StringBuffer getCommentContent(){
		// The buffer is a shared field, so it is cleared first; otherwise labels from an earlier
		// click would be repeated.
		commentContent.setLength(0);
		int rowCount = checkboxListRootLinearLayout.getChildCount();
		for(int i=0; i<rowCount; i++){ //行循环
			// Each child of the root must be a LinearLayout row whose children are all CheckBoxes;
			// anything else throws ClassCastException.
			LinearLayout rowLinearLayout = (LinearLayout)checkboxListRootLinearLayout.getChildAt(i); //获得行
			
			int columnCount = rowLinearLayout.getChildCount();
			for(int j=0 ; j < columnCount ; j++){ // 列循环
				CheckBox checkBox = (CheckBox)rowLinearLayout.getChildAt(j);//获得该行第j列的CheckBox
				if(checkBox.isChecked()){
					// Each checked label is followed by a comma. With boxes A and B checked and
					// the text nice, the result is "A,B,nice"; with nothing checked it is just the
					// typed text.
					commentContent.append(checkBox.getText()  + ",");
				}
			}
		}
		commentContent.append(commentContentEditText.getText().toString());//获得文字评论
		return commentContent;
	}
}
