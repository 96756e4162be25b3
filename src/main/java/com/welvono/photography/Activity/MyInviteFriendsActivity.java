/*
 * Offers invite shares through ShareSDK: one SMS action and four social platforms, all carrying
 * the same download link. The SDK is initialised before super.onCreate, so it is ready before any
 * button handler runs. The four social handlers pass a platform name to share(), which builds
 * titled link parameters. The SMS handler builds its own text-only parameters.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welvono.photography.R;

public class MyInviteFriendsActivity extends CommonActivity {
	/**
	 * Appended to the SMS text, and used as both the title URL and the link in share().
	 */
	private String contentUrl = "http://www.photoapp.example/download/photoapp_master.apk";
	
	public void onCreate(Bundle savedInstanceState) {
		activity = this;
		context = this;
		ShareSDK.initSDK(context);
		super.onCreate(savedInstanceState, R.layout.my_invite_friends_layout, R.string.my_invite_friends_title);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A new, unattached View is handed to closeSoftKeyboard each time the screen resumes.
		closeSoftKeyboard(new View(context));
	}
	
	public void shareToContactPerson(View view) {
		Platform.ShareParams sp = new Platform.ShareParams();
		// For SMS the link is part of the message text, while share() passes it in separate URL
		// fields.
		sp.setText("咔咔鸟，您的拍摄秀场！汇聚一流摄影家，保障高品质摄影基因，让你来体验明星专属的海报级摄影！" + contentUrl);
		sp.setAddress("");
		
		Platform sms = ShareSDK.getPlatform(context, "ShortMessage");
		sms.share(sp);
	}
	
	public void shareToWxFriends(View view) {
		share(Wechat.NAME);
	}
	
	public void shareToWxCircleOfFriends(View view) {
		share(WechatMoments.NAME);
	}
	
	public void shareToQQ(View view) {
		share(QQ.NAME);
	}
	
	public void shareToQzone(View view) {
		share(QZone.NAME);
	}
	
	/**
	 * The platform is looked up by its name, so any ShareSDK platform name can be passed. All
	 * platforms get the same title, text, image and site fields.
	 */
	public void share(String platName) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(4);
		sp.setTitle("咔咔鸟，您的拍摄秀场！");
		sp.setTitleUrl(contentUrl);
		sp.setText("汇聚一流摄影家，保障高品质摄影基因，让你来体验明星专属的海报级摄影！");
		sp.setImageUrl("http://cdn.photoapp.example/85bb12ada78da158.png");
		sp.setUrl(contentUrl);
		sp.setSite(activity.getString(R.string.app_name));
		sp.setSiteUrl("http://www.photoapp.example/app/");
		
		Platform plat = ShareSDK.getPlatform(context, platName);
		plat.share(sp);
	}
}
