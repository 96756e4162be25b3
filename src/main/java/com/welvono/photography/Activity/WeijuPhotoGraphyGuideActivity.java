/*
 * Shows the shooting guidance for one script section. The KaKaScript.DetailsDirect arrives as JSON
 * under INTENT_GUIDE_KEY; its scene, style, compose, angle and memo are copied into five text
 * views.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Domain.Object.KaKaScript;
import com.welvono.photography.R;

/**
 * 摄影师指导界面
 * 
 * 
 */
public class WeijuPhotoGraphyGuideActivity extends CommonActivity {
	/**
	 * Key for the guide JSON; WeiJuDetailsActivity stores a section detail's direct data here.
	 */
	public final static String INTENT_GUIDE_KEY = "guide_key";
	private KaKaScript.DetailsDirect detailsDirect;
	private TextView sceneTextView, styleTextView, composeTextView,
			angleTextView, memoTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = this;
		context = this;
		super.onCreate(savedInstanceState,
				R.layout.weiju_photography_guide_layout,
				R.string.weiju_photo_graphy_guide_title);
		initView();
		// initData must run before show, because show reads the parsed detailsDirect, and initView
		// must come first, because show writes to the views it finds.
		initData();
		show();
	}

	private void initView() {
		sceneTextView = (TextView) findViewById(R.id.guide_scene_id);
		styleTextView = (TextView) findViewById(R.id.guide_style_id);
		composeTextView = (TextView) findViewById(R.id.guide_compose_id);
		angleTextView = (TextView) findViewById(R.id.guide_angle_id);
		memoTextView = (TextView) findViewById(R.id.guide_memo_id);
	}

	private void initData() {
		detailsDirect = new Gson().fromJson(
				this.getIntent().getStringExtra(INTENT_GUIDE_KEY),
				new TypeToken<KaKaScript.DetailsDirect>() {
				}.getType());
	}

	private void show() {
		sceneTextView.setText(detailsDirect.getScene());
		styleTextView.setText(detailsDirect.getStyle());
		composeTextView.setText(detailsDirect.getCompose());
		angleTextView.setText(detailsDirect.getAngle());
		memoTextView.setText(detailsDirect.getMemo());
	}
}
