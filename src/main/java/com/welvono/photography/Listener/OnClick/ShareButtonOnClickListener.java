/*
 * Opens the ShareSDK one-key share sheet on each click. It fills the sheet with the title, image
 * URL and content URL given to the constructor.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;

import com.welvono.photography.R;

public class ShareButtonOnClickListener implements View.OnClickListener {

	private Activity activity;

	private Context context;

	private String title;

	private String imageUrl;

	private String contentUrl;

	public ShareButtonOnClickListener(Activity activity, Context context, String title, String imageUrl,
			String contentUrl) {

		this.activity = activity;
		this.context = context;
		this.title = title;
		this.imageUrl = imageUrl;
		this.contentUrl = contentUrl;
	}

	/**
	 * Initialises ShareSDK and builds a fresh OnekeyShare on each call. The title doubles as the
	 * share text, and the SMS platform is hidden from the list.
	 */
	private void showShare() {
		ShareSDK.initSDK(this.context);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
			oks.disableSSOWhenAuthorize();

			// title标题，微信、QQ和QQ空间等平台使用
			oks.setTitle(title);
			// titleUrl QQ和QQ空间跳转链接
			oks.setTitleUrl(contentUrl);
			// text是分享文本，所有平台都需要这个字段
			oks.setText(title);
			// 网络图片的url：所有平台
			oks.setImageUrl(this.imageUrl);
			// url：仅在微信（包括好友和朋友圈）中使用
			oks.setUrl(this.contentUrl);
			// site：QQ空间使用
			oks.setSite(this.activity.getString(R.string.app_name));
			// 隐藏短信分享
			 oks.addHiddenPlatform(ShortMessage.NAME);
			
			// siteUrl：QQ空间跳转链接
			oks.setSiteUrl("http://www.photo-share.example/app/");
			// 启动分享GUI
			oks.show(this.context);
	}

	@Override
	public void onClick(View v) {
		showShare();
	}

}
