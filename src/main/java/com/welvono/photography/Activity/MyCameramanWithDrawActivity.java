/*
 * Shows a withdrawal form for a purse passed in through the intent, and refreshes that purse from
 * the server before the form can be used. onCreate binds the views, then initData parses the purse
 * JSON extra and requests the same purse by objectId on a background thread. QueryPurseCallBack
 * replaces the local purse with the server copy and fills in the username, balance hint and bank
 * card. Only then does it attach the submit listener. If no bank card is set, it shows a dialog
 * whose confirm button closes the screen.
 */
package com.welvono.photography.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.KaKaPurseServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Object.KaKaPurse;
import com.welvono.photography.Listener.OnClick.CameramanWithDrawButtonOnClickListener;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.AlertWindow;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

public class MyCameramanWithDrawActivity extends CommonActivity {
	
	private TextView userNameTextView;
	
	private EditText bankCardEditText;
	
	private EditText moneyEditText;
	
	private EditText passwordEditText;
	
	private TextView submitTextView;
	/**
	 * Holds the purse parsed from the intent until the callback replaces it with the fetched copy.
	 * The submit listener is built from the fetched copy.
	 */
	private KaKaPurse kaKaPurse;
	
	public void onCreate(Bundle savedInstanceState) {
		// Set before the base onCreate and initData, because the service and the listener created
		// later are built from these fields.
		activity = this;
		context = this;
		super.onCreate(savedInstanceState, R.layout.my_cameraman_withdraw_layout, R.string.my_cameraman_withdraw_title);
		
		initView();
		initData();
	}
	
	private void initView() {
		userNameTextView = (TextView) findViewById(R.id.my_cameraman_withdraw_username_id);
		bankCardEditText = (EditText) findViewById(R.id.my_cameraman_withdraw_bank_card_id);
		moneyEditText = (EditText) findViewById(R.id.my_cameraman_withdraw_money_id);
		passwordEditText = (EditText) findViewById(R.id.my_cameraman_withdraw_password_id);
		submitTextView = (TextView) findViewById(R.id.my_cameraman_withdraw_button_id);
	}
	
	private void initData() {
		// Needs intent extras holding "purse_key", or getExtras() returns null and this throws.
		// Only the objectId of this parsed copy is used, to build the request.
		kaKaPurse = new Gson().fromJson(getIntent().getExtras().getString("purse_key"), new TypeToken<KaKaPurse>() {}.getType());
		
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The same handler goes to the service and closes the progress dialog if building
				// or sending the request throws.
				ProgressDialogHandler progressDialogHandler = getProgressDialogSwitchHandler();
				try {
					KaKaPurseServiceImpl serviceImpl = new KaKaPurseServiceImpl(activity, context, progressDialogHandler);
					// The URL is the purse collection path, "/", and the objectId. The request
					// asks for the worker to be included, because the callback dereferences
					// getWorker() for the username.
					serviceImpl.setUrl(UrlFactory.getKaKaPurse() + "/" + kaKaPurse.getObjectId());
					serviceImpl.setRequestbodyString("include=worker");
					serviceImpl.showWithDrawPurseInfo(new QueryPurseCallBack());
				} catch (Exception e) {
					e.printStackTrace();
					ProgressDialogWindow.closeByHandler(progressDialogHandler);
				}
			}
		};
		NetworkUtilities.performOnBackgroundThread(runnable);
	}
	
	private class QueryPurseCallBack implements AbstractBaseService.CommonCallBack {
		@Override
		public void run(Object data) {
			kaKaPurse = (KaKaPurse) data;
			
			userNameTextView.setText(kaKaPurse.getWorker().getUsername());
			// The balance is only a hint, so the amount field starts empty and the user types the
			// amount.
			moneyEditText.setHint(kaKaPurse.getMoney().toString());
			bankCardEditText.setText(kaKaPurse.getBankcard());
			// The listener is attached only after the fetch succeeds, so tapping submit before
			// that does nothing.
			submitTextView.setOnClickListener(new CameramanWithDrawButtonOnClickListener(activity, context, getProgressDialogSwitchHandler(), kaKaPurse, bankCardEditText, moneyEditText, passwordEditText));
			
			// The listener is already attached, but confirming the dialog finishes the activity.
			if (StringUtils.isEmpty(kaKaPurse.getBankcard())) {
				AlertWindow.dialog(context, null, "提现卡号未设置，请到个人信息页面进行设置", "确定", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	finish();
	                }
	            });
			}
		}
	}
}
