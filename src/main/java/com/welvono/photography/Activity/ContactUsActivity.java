/*
 * Shows the contact entries fetched from the server as name and content rows, and opens the online
 * feedback screen from a button. initData runs the query on a background thread.
 * MyQueryListCallBack then inflates one row per info item into listRootLinearLayout.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvono.photography.Api.Service.Impl.KaKaOwnServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Object.KaKaOwn;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.welvono.photography.Util.WindowUtil;

import java.util.ArrayList;

/**
 * 联系我们
 * */
public class ContactUsActivity extends CommonActivity {
	
	/**
	 * This screen uses its own list root and never calls initScrollView, so the base class's list
	 * fields stay unset.
	 */
	private LinearLayout listRootLinearLayout;
	
	private ProgressDialogHandler kaKaOwnServiceImplProgressDialogHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity=this;
		context=this;
		super.onCreate(savedInstanceState,
				R.layout.contact_us_layout,R.string.contact_us_title);
		initView();
		initData();
	}
	
	/**
	 * 在线反馈的按钮响应
	 * */
	public void onlineFeedbackButtonOnClick(View view){
		WindowUtil.openWindow(context, OnlineFeedbackActivity.class);
	}
	
	private void initView(){
		listRootLinearLayout=(LinearLayout)this.findViewById(
				R.id.contact_us_list_root_id);
	}
	
	private void initData(){
		Runnable myRunnable=new Runnable() {
			
			@Override
			public void run() {
				// The handler is created on the background thread but bound to the main looper, so
				// closing it in the catch below still reaches the UI thread.
				kaKaOwnServiceImplProgressDialogHandler=getProgressDialogSwitchHandler();
				try {
					KaKaOwnServiceImpl kaKaOwnServiceImpl=
							new KaKaOwnServiceImpl(
									activity,context, 
									kaKaOwnServiceImplProgressDialogHandler,
									true, true);
					kaKaOwnServiceImpl.setUrl(
							UrlFactory.getKaKaOwn());
					kaKaOwnServiceImpl.setRequestbodyString("");
					kaKaOwnServiceImpl.showList(new MyQueryListCallBack());
				} catch (Exception e) {
					e.printStackTrace();
					ProgressDialogWindow.closeByHandler(
							kaKaOwnServiceImplProgressDialogHandler);
				}
			}
		};
		NetworkUtilities.performOnBackgroundThread(myRunnable);
	}
	
	public class MyQueryListCallBack implements KaKaOwnServiceImpl.QueryListCallBack{
		@Override
		public void run(ArrayList<KaKaOwn> arrayList) {
			// Only the first returned record is read, and its info items become the rows in order.
			ArrayList<KaKaOwn.InfoItem> infoItems = arrayList.get(0).getInfo();
			for(KaKaOwn.InfoItem infoItem : infoItems) {
				View view=View.inflate(context, 
						R.layout.contact_us_list_row_layout, null);
				TextView titleTextView=(TextView)view.findViewById(
						R.id.contact_us_title_id);
				TextView contentTextView=(TextView)view.findViewById(
						R.id.contact_us_content_id);
				// A colon and a space are appended to the name, so a name Phone shows as "Phone: "
				// before its content.
				titleTextView.setText(infoItem.getName()+": ");
				contentTextView.setText(infoItem.getContent());
				listRootLinearLayout.addView(view);
			}
		}
	}
}
