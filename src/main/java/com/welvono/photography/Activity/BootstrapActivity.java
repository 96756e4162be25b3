/*
 * Shows the bootstrap layout as a splash screen, then opens MainActivity after one second and
 * finishes itself, so Back does not return to the splash screen.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;

import com.welvono.photography.R;
import com.welvono.photography.Util.WindowUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <b> 启动程序引导类</b>.
 * 
 */
public class BootstrapActivity extends CommonActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both shared fields are assigned before the base onCreate call, so they are already set
		// when it runs.
		activity = this;
		context = this;
        super.onCreate(savedInstanceState, R.layout.bootstrap_layout);
		// 初始化数据
		initData();
	}

	// *********************************************************************************************
	// *** 初始化方法
	// *********************************************************************************************

	/**
	 * <b>功能描述</b>：初始化数据.
	 * 
	 */
	private void initData() {
		TimerTask task = new TimerTask() {
			public void run() {
				// 打开主页面并结束当前Activity
				WindowUtil.openWindow(context, MainActivity.class);
				BootstrapActivity.this.finish();
			}
		};
		Timer timer = new Timer();
		// The task runs once, 1000 ms later, on the Timer's own thread rather than the UI thread.
		timer.schedule(task, 1000);
	}
}
