/*
 * Base fragment that inflates a layout, keeps the host activity as both activity and context, and
 * reports resume and pause to Baidu StatService. initScrollView wires a PullToRefreshScrollView to
 * a subclass callback. A pull down first clears the list root and a pull up does not, and both run
 * the callback off the UI thread. A failing callback stops the refresh indicator back on the UI
 * thread. The view field is set in onCreateView, so that must run before
 * getProgressDialogSwitchHandler.
 */
package com.welvono.photography.Activity.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welvono.photography.Interface.Impl.PullToRefreshScrollViewCallBack;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;

public class CommonFragment extends Fragment {
	protected View view;
	
	protected Context context;
	protected Activity activity;
	
	private PullToRefreshScrollView pullToRefreshScrollView;
	private LinearLayout listRootlinearLayout;
	private LinearLayout listRootNoDataLinearLayout;
	private TextView listRootNoDataTitleTextView;

	private ProgressDialog progressDialog;

	/**
	 * This is an overload that adds a layout id, not an override of the platform's three-argument
	 * onCreateView, so subclasses call it from their own override. Inflating with a null root
	 * returns the layout's own root view without layout params from any parent.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, int layout) {
		activity = this.getActivity();
		context = this.getActivity();
		
		view = inflater.inflate(layout, null);
		return view;
	}
	
	/**
	 * Each call builds a new handler, bound to the main looper and to the scroll view inside this
	 * fragment's inflated view, so it needs onCreateView to have run first. Callers keep the
	 * returned instance and pass it to their service.
	 */
	protected ProgressDialogHandler getProgressDialogSwitchHandler() {
		return new ProgressDialogHandler(context, (PullToRefreshScrollView) view.findViewById(R.id.common_pull_refresh_scrollview),
				Looper.getMainLooper());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume reported here is matched by the pause reported in onPause, so the two calls
		// must stay paired.
		StatService.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(context);
	}
	
	/**
	 * 初始化ScrollView,包含下拉刷新,上拉加载
	 */
	public void initScrollView(View view, final PullToRefreshScrollViewCallBack pullToRefreshScrollViewCallBack) {
		// 初始化控件
		pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.common_pull_refresh_scrollview);
		listRootlinearLayout = (LinearLayout) view.findViewById(R.id.common_pull_refresh_scrollview_root);
		listRootNoDataLinearLayout = (LinearLayout) view.findViewById(R.id.common_pull_refresh_scrollview_no_data_root_id);
		listRootNoDataTitleTextView = (TextView) view.findViewById(R.id.common_pull_refresh_scrollview_no_data_title_id);
		// 设置下拉刷新、上拉加载监听
		pullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Old rows are removed on the UI thread before the refresh starts, so rows
						// added by the refresh begin from an empty root. A pull up skips this and
						// adds after the rows already shown.
						listRootlinearLayout.removeAllViews();
						
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								try {
									pullToRefreshScrollViewCallBack.pullDownToRefreshCall();
								} catch (Exception e) {
									// The callback runs on a background thread, so resetting the
									// pull header after a failure has to be posted to the UI
									// thread. Without it the header stays in its refreshing state.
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
						// This is the only place the indicator is stopped, and only on failure. On
						// success, stopping it is left to the callback and what it calls.
						NetworkUtilities.performOnBackgroundThread(runnable);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								try {
									pullToRefreshScrollViewCallBack.pullUpToRefreshCall();
								} catch (Exception e) {
									// The failure handling matches pull down: the indicator is
									// reset on the UI thread and the exception is only logged.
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
						NetworkUtilities.performOnBackgroundThread(runnable);
					}
				});
	}
}
