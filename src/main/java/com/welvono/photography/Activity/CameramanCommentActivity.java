/*
 * Lets the user rate with a row of star images and write a comment, then hands these inputs to a
 * submit click listener. Each star gets its own touch listener that highlights every star up to
 * the touched one and stores the score in the activity, where getScore exposes it. A text watcher
 * links the content box to its count label, and the submit listener gets the checkbox list root,
 * the content box and a "_User" Pointer built from the "product_object_id" intent extra.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Listener.OnClick.CameramanCommentSubmitButtonOnClickListener;
import com.welvono.photography.Listener.View.ContentTextWatcher;
import com.welvono.photography.R;

/**
 * <b> 摄影师评论类</b>.
 * 
 */
public class CameramanCommentActivity extends CommonActivity{

	// *********************************************************************************************
	// *** 字段
	// *********************************************************************************************
	private int score = 1;
	// 评分列表根布局
	private LinearLayout starListRootLinearLayout;
	// 分数TextView
	private TextView scoreTextView;
	// 勾选列表根布局
	private LinearLayout checkBoxListRootLinearLayout;
	// 用户评论内容
	private EditText commentContentEditView;
	// 评论内容字数TextView
	private TextView commentContentCountTextView;
	// 提交
	private ImageView submitImageView;

	// *********************************************************************************************
	// *** 初始化方法
	// *********************************************************************************************
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = this;
		context = this;
        super.onCreate(savedInstanceState, R.layout.cameraman_comment_layout, R.string.comment_title);

		// 初始化视图
		initView();
	}

	/**
	 * <b>功能描述</b>：初始化视图.
	 * 
	 */
	private void initView() {
		starListRootLinearLayout = (LinearLayout) findViewById(R.id.cameraman_comment_star_list_root_id);
		scoreTextView = (TextView) findViewById(R.id.cameraman_comment_score_id);
		checkBoxListRootLinearLayout = (LinearLayout) findViewById(R.id.cameraman_comment_checkbox_list_root_id);
		commentContentEditView = (EditText) findViewById(R.id.cameraman_comment_content_id);
		commentContentCountTextView = (TextView) findViewById(R.id.cameraman_comment_content_count_id);
		submitImageView = (ImageView) findViewById( R.id.cameraman_comment_submit_id);
		
		// Every child of the star row is cast to ImageView, so any other child type makes the cast
		// fail here.
		int starLen = starListRootLinearLayout.getChildCount();
		for (int i = 0; i < starLen; i++) {
			ImageView starImageView = (ImageView) starListRootLinearLayout.getChildAt(i);
			// Each listener gets its own zero-based position i and the total count, which are
			// enough to repaint the whole row.
			starImageView.setOnTouchListener(new StarOnTouchListener(i, starLen,starListRootLinearLayout,scoreTextView));
		}
		// 给评论内容字数Edit添加监听
		commentContentEditView.addTextChangedListener(new ContentTextWatcher(commentContentEditView, commentContentCountTextView, 250));
		
		// 提交评论
		submitImageView.setOnClickListener(new CameramanCommentSubmitButtonOnClickListener(
				activity, 
				context, 
				new Pointer("_User",getIntent().getStringExtra("product_object_id")),
				getProgressDialogSwitchHandler(),
				checkBoxListRootLinearLayout,
				commentContentEditView				
				));
	}
	
	// *********************************************************************************************
	// *** Getter And Setter
	// *********************************************************************************************
	public int getScore() {
		return score;
	}

	// *********************************************************************************************
	// *** 内部类
	// *********************************************************************************************
	public class StarOnTouchListener implements View.OnTouchListener{

		/**
		 * Zero-based position of the star this listener belongs to.
		 */
		private int key;
		/**
		 * Number of stars in the row, captured once when the listener is built.
		 */
		private int childLen;
		private LinearLayout rootLinearLayout;
		private ImageView imageView;
		private TextView scoreTextView;
		
		public StarOnTouchListener(int key, int childLen, LinearLayout rootLinearLayout, TextView scoreTextView) {
			super();
			this.key = key;
			this.childLen = childLen;
			this.rootLinearLayout = rootLinearLayout;
			this.imageView = (ImageView) this.rootLinearLayout.getChildAt(key);
			this.scoreTextView = scoreTextView;
		}

		/**
		 * Handles every motion event the same way, so dragging across stars repaints on each
		 * event; returning true consumes the touch so later events keep arriving. Example: with 5
		 * stars, touching index 2 fills stars 0 to 2, empties stars 3 and 4, sets score to 3 and
		 * shows "3分".
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			for(int i = 0; i < childLen; i++){
				if(i <= key){
					rootLinearLayout.getChildAt(i).setBackgroundResource(R.drawable.staryes_2x);
				}else{
					rootLinearLayout.getChildAt(i).setBackgroundResource(R.drawable.starno_2x);
				}
			}
			// The listener is an inner class, not a static one, so it writes the enclosing
			// activity's score that getScore returns.
			score = key + 1;
			scoreTextView.setText(score + "分");
			return true;
		}

	}

}
