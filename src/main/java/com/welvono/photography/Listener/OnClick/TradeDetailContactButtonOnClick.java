/*
 * Starts a phone call for the contact button. If a phone number was given, it dials that number at
 * once. Otherwise it fetches KaKaOwn records on a background thread and dials every info item
 * whose name matches the customer-service label. Both paths pass the stored clickView, not the
 * clicked view, to CallPhoneOnClickListener.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;

import com.welvono.photography.Api.Service.Impl.KaKaOwnServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Object.KaKaOwn;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

/**
 * 向后台发送请求
 * 
 */
public class TradeDetailContactButtonOnClick implements View.OnClickListener {

	private Activity activity;

	private Context context;

	private Handler handler;

	private String phone;

	private View clickView;

	/**
	 * @param activity
	 * @param context
	 * @param handler
	 * @param clickView
	 * @param phone
	 */
	public TradeDetailContactButtonOnClick(Activity activity, Context context,Handler handler ,View clickView,String phone) {
		this.activity = activity;
		this.context = context;
		this.handler = handler;
		this.clickView= clickView;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {

		// A non-empty phone skips the network request entirely.
		if (!StringUtils.isEmpty(this.phone)) {
			new CallPhoneOnClickListener(this.context, this.phone).onClick(this.clickView);
			return;
		}
		
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {

					// Sends an empty request body to the KaKaOwn URL; the result reaches
					// MyQueryListCallBack.
					KaKaOwnServiceImpl kaKaOwnServiceImpl = new KaKaOwnServiceImpl(activity,context,handler,true,true);
					kaKaOwnServiceImpl.setUrl(UrlFactory.getKaKaOwn());
					kaKaOwnServiceImpl.setRequestbodyString("");

					kaKaOwnServiceImpl.showList(new MyQueryListCallBack());

				} catch (Exception e) {
					e.printStackTrace();
					// On failure, the progress dialog is closed through this listener's handler.
					ProgressDialogWindow.closeByHandler(TradeDetailContactButtonOnClick.this.handler);
				}
			}
		};

		// 回调执行上面的Runable
		NetworkUtilities.performOnBackgroundThread(runnable);

	}

	public class MyQueryListCallBack implements KaKaOwnServiceImpl.QueryListCallBack {
		@Override
		public void run(ArrayList<KaKaOwn> kaKaOwns) {

			// Reads info items from the first record only; any further records are ignored.
			ArrayList<KaKaOwn.InfoItem> infoItems = kaKaOwns.get(0).getInfo();
			for (KaKaOwn.InfoItem infoItem : infoItems) {
				// Exact string match. If several items share the label, each one starts its own
				// call.
				if (infoItem.getName().equals("客服电话")) {

					new CallPhoneOnClickListener(context, infoItem.getContent()).onClick(TradeDetailContactButtonOnClick.this.clickView);
				}
			}
		}
	}
}
