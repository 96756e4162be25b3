/*
 * Base screen for activities with a title-less window and a shared header holding a title, a back
 * button and a right button. Subclasses set activity and context, then call onCreate(bundle,
 * layout[, title]) from their own onCreate so the header fields exist before use. initScrollView
 * connects the common pull-to-refresh view to a callback whose work runs on a background thread,
 * and getProgressDialogSwitchHandler makes handlers tied to that same view. Static helpers check
 * the current account and open the login screen. onResume and onPause report to the statistics
 * service and close the soft keyboard.
 */
package com.welvono.photography.Activity;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Interface.Impl.PullToRefreshScrollViewCallBack;
import com.welvono.photography.Listener.OnClick.CallPhoneOnClickListener;
import com.welvono.photography.Listener.OnPreDraw.AutoMarginOnPreDrawListener;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.SoftKeyboardUtil;

/**
 * 普通的通用页面，充当原有Activity的角色。
 * */
public class CommonActivity extends Activity {
	/**
	 * These header fields stay null until onCreate(bundle, resId) runs, and each stays null if the
	 * layout lacks its id.
	 */
	protected FrameLayout headerFrameLayout;//普通的布局头的帧视图
	protected TextView titleTextView,rightButtonTextView;//头布局的文字内容
	protected LinearLayout backupLinearLayout;//后退的按钮
	
	/**
	 * These list fields are set only by initScrollView, so code that touches them earlier must
	 * check for null.
	 */
	protected PullToRefreshScrollView pullToRefreshScrollView;//组合的上拉加载、下拉更多的自定义
	protected LinearLayout listRootlinearLayout;//数据列表的根布局
	protected LinearLayout listRootNoDataLinearLayout;//数据列表无数据的根布局
	protected TextView listRootNoDataTitleTextView;//数据列表的标题显示，无数据及类型
	
	/**
	 * Both default to this and may be replaced through the setters. The helpers below use these
	 * fields rather than this.
	 */
	protected Context context=this;
	protected Activity activity=this;
	
	public void onCreate(Bundle savedInstanceState,int resId){
		// The no-title feature must be requested before setContentView, so this call comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(resId);
		
		headerFrameLayout=(FrameLayout)this.findViewById(R.id.public_header);
		titleTextView=(TextView)this.findViewById(
				R.id.public_header_title_text_view);
		backupLinearLayout=(LinearLayout)this.findViewById(
				R.id.public_header_back_up_button);
		rightButtonTextView=(TextView)this.findViewById(
				R.id.public_header_right_button_text_view);
	}
	
	protected ProgressDialogHandler getProgressDialogSwitchHandler(){
		// A new handler on each call, bound to the main looper so background threads can use it,
		// and built around the common pull-refresh view of the current layout.
		return new ProgressDialogHandler(context,
				(PullToRefreshScrollView) findViewById(R.id.common_pull_refresh_scrollview),
				Looper.getMainLooper());
	}
	
	public void onCreate(Bundle savedInstanceState, int resId,int titleResId) {
		onCreate(savedInstanceState, resId);
		if(titleTextView!=null){
			titleTextView.setText(titleResId);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		closeSoftKeyboard(new View(context));
        StatService.onResume(context);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(context);
		closeSoftKeyboard(new View(context));
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 后退的按钮监听
	 * */
	public void backupButtonOnclick(View view){
		closeSoftKeyboard(view);
		this.finish();
	}
	
	/**
	 * 关闭软键盘
	 * */
	public void closeSoftKeyboard(View view){
        // The keyboard is closed through the activity field, and the view argument is not used, so
        // callers may pass a throwaway view.
        SoftKeyboardUtil softKeyboardUtil=new SoftKeyboardUtil(this.activity);
        softKeyboardUtil.close();
	}
	
	
	/**
	 * 检测是否登录过，未登录则打开登录页
	 * */
	public static boolean checkLogin(Context context){
		// A null account and a NullPointerException while fetching it both count as logged out:
		// the login screen opens and false is returned.
		try {
			Account account=MyApplication.getInstance().getCurrentAccount();
			if(account==null){
				goLogin(context);
				return false;
			}else{
				return true;
			}
		} catch (NullPointerException e) {
			goLogin(context);
			return false;
		}
	}
	
	/**
	 * 是否登录，不会打开登录页
	 * */
	public static boolean ifLogin(Context context){
		// Same test as checkLogin, but without opening the login screen.
		try {
			Account account=MyApplication.getInstance().getCurrentAccount();
			if(account==null){
				return false;
			}else{
				return true;
			}
		} catch (NullPointerException e) {
			return false;
		}
	}
	
	/**
	 * 若没登录的话，直接开启登录窗体
	 */
	public static void goLogin(Context context){
		Intent intent = new Intent(context, LoginActivity.class);
		// NEW_TASK lets a non-activity context start the screen. CLEAR_TOP with SINGLE_TOP reuses
		// a login screen already in the stack and clears those above it, instead of stacking a
		// second one.
		intent.setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP
				|Intent.FLAG_ACTIVITY_SINGLE_TOP
				|Intent.FLAG_ACTIVITY_NEW_TASK
				);
		context.startActivity(intent);
	}
	
	/**
	 * 右边按钮点击事件
	 * */
	public void rightButtonOnClick(View view){
		
	}
	
	/**
	 * title栏的右边按钮文字设置显示
	 * */
	public void setRightButtonText(String str){
		// Works only after onCreate(bundle, resId) has found the right button.
		this.rightButtonTextView.setText(str);
	}
	
	/**
	 * 呼叫客服
	 * */
	public void callServicePhone(View view){
		// Builds a call listener for the service number and fires it at once with the clicked
		// view.
		new CallPhoneOnClickListener(this.context, "010-55501234").onClick(view);
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * 左右view高度自动平衡，相差留白
	 * @param changeViewResId 改变的view的ID
	 * @param refViewResId 参照的view的ID
	 * @return 注册的监听，任一view不存在时为null
	 * */
	public AutoMarginOnPreDrawListener autoMargin(int changeViewResId,
			int refViewResId,int lineIndex,int margin){
		AutoMarginOnPreDrawListener autoMarginOnPreDrawListener=null;
		View refView=findViewById(refViewResId);
		View changeView=findViewById(changeViewResId);
		if(refView==null||changeView==null){
			return null;
		}
		// The listener is registered on the reference view's tree and is returned to the caller.
		final ViewTreeObserver refViewTreeObserver=refView.getViewTreeObserver();
		autoMarginOnPreDrawListener=new AutoMarginOnPreDrawListener(changeView, refView,lineIndex,margin);
		refViewTreeObserver.addOnPreDrawListener(
				autoMarginOnPreDrawListener);
		return autoMarginOnPreDrawListener;
	}
	
	/**
	 * 初始化固定id的下拉刷新ScrollView及其列表布局
	 * */
	public void initScrollView(
			final PullToRefreshScrollViewCallBack pullToRefreshScrollViewCallBack){
		// These ids are fixed, so every layout calling this must contain the common pull-refresh
		// view, or setOnRefreshListener below fails.
		pullToRefreshScrollView=(PullToRefreshScrollView)this.findViewById(
				R.id.common_pull_refresh_scrollview);
		listRootlinearLayout=(LinearLayout)this.findViewById(
				R.id.common_pull_refresh_scrollview_root);
		listRootNoDataLinearLayout=(LinearLayout)this.findViewById(
				R.id.common_pull_refresh_scrollview_no_data_root_id);
		listRootNoDataTitleTextView=(TextView)this.findViewById(
				R.id.common_pull_refresh_scrollview_no_data_title_id);
		pullToRefreshScrollView.setOnRefreshListener(
				new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Runs on the UI thread before the background work, so a refresh starts from an
				// empty list; pull-up skips this and appends.
				listRootlinearLayout.removeAllViews();
				Runnable myRunnable=new Runnable() {
					@Override
					public void run() {
						try {
							pullToRefreshScrollViewCallBack.pullDownToRefreshCall();
						} catch (Exception e) {
							// On failure the refresh indicator is stopped through runOnUiThread,
							// because the view must be changed on the UI thread.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									pullToRefreshScrollView.onRefreshComplete();
								}
							});
							e.printStackTrace();
						}
					}
				};
				NetworkUtilities.performOnBackgroundThread(myRunnable);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				Runnable myRunnable=new Runnable() {
					@Override
					public void run() {
						try {
							pullToRefreshScrollViewCallBack.pullUpToRefreshCall();
						} catch (Exception e) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									pullToRefreshScrollView.onRefreshComplete();
								}
							});
							e.printStackTrace();
						}
					}
				};
				NetworkUtilities.performOnBackgroundThread(myRunnable);
			}
		});
	}
	
	public void goCommonWebView(Context context,String titleText,String url){
		// Only the intent is built from the context argument; it is started from this activity.
		Intent intent=new Intent(context, CommonWebViewActivity.class);
		intent.putExtra("title_key", titleText);
		intent.putExtra("url_key", url);
		this.startActivity(intent);
	}
}
