/*
 * Hosts the app's tab screens. MainTabSetOnClickListener binds the bottom tabs to the fragments
 * shown in main_frame. It is told to open tab 0 only after the layout has been set.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.welvono.photography.Listener.View.MainTabSetOnClickListener;
import com.welvono.photography.R;
import com.welvono.photography.Util.WindowUtil;

/**
 * 主页面：头部、放各tab页面的main_frame和底部的main_tabs，启动时显示第一个tab
 */
public class MainActivity extends FragmentActivity {

	private MainTabSetOnClickListener mainTabSetOnClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android throws when a window feature is
		// requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 底部tab与main_frame中的fragment关联，默认打开第一个tab
		mainTabSetOnClickListener = new MainTabSetOnClickListener(this, this);
		mainTabSetOnClickListener.setOnclickByIndex(0);
	}

	/**
	 * 我的tab中邀请好友的按钮响应
	 * */
	public void inviteFriendsButtonOnClick(View view){
		WindowUtil.openWindow(this, MyInviteFriendsActivity.class);
	}
}
