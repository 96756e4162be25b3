/*
 * Withdraws money from a photographer's purse when its button is clicked. The inputs are checked
 * in order: bank card, amount and password must be non-empty, and the amount must be above zero
 * and no more than the purse balance. The MD5 of the typed password must also match the stored
 * purse password. The first failing check shows its own toast. On success, a bill with action 1 is
 * serialized and posted on a background thread, together with a purse update that increments the
 * balance by the negated amount and stores the bank card.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import cn.trinea.android.common.util.DigestUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.welvono.photography.Api.Service.Impl.KaKaPurseServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Object.KaKaBill;
import com.welvono.photography.Domain.Object.KaKaPurse;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.math.BigDecimal;

public class CameramanWithDrawButtonOnClickListener implements View.OnClickListener{
	private Activity activity;
	private Context context;
	private Handler handler;
	private KaKaPurse kaKaPurse;
	private EditText bankCardEditText;
	private EditText moneyEditText;
	private EditText passwordEditText;
	public CameramanWithDrawButtonOnClickListener(Activity activity, Context context, Handler handler, KaKaPurse kaKaPurse, EditText bankCardEditText,
			EditText moneyEditText, EditText passwordEditText) {
		super();
		this.activity = activity;
		this.context = context;
		this.handler = handler;
		this.kaKaPurse = kaKaPurse;
		this.bankCardEditText = bankCardEditText;
		this.moneyEditText = moneyEditText;
		this.passwordEditText = passwordEditText;
	}

	@Override
	public void onClick(View v) {
		try {
			if(checkParams()){
				submit();
			}
		} catch (NumberFormatException e) {
			// 金额不是数字, 如只有小数点
			ToastUtils.show(context, R.string.my_cameraman_withdraw_money_error);
		}
	}
	/**
	 * 检查输入合法性
	 * @return
	 */
	private boolean checkParams(){
		boolean result = false;
		if(StringUtils.isEmpty(bankCardEditText.getText())){
			ToastUtils.show(context, R.string.my_cameraman_withdraw_bank_card_is_empty_error);
		}else if(StringUtils.isEmpty(moneyEditText.getText())){
			ToastUtils.show(context, R.string.my_cameraman_withdraw_money_is_empty_error);
		}else if(StringUtils.isEmpty(passwordEditText.getText())){
			ToastUtils.show(context, R.string.my_cameraman_withdraw_password_is_empty_error);
		}else if(Float.valueOf(moneyEditText.getText().toString()) > kaKaPurse.getMoney() || Float.valueOf(moneyEditText.getText().toString()) <= 0){
			ToastUtils.show(context, R.string.my_cameraman_withdraw_money_error);
		}else if(!kaKaPurse.getPurse_passwd().equals(DigestUtils.md5(passwordEditText.getText().toString()))){
			ToastUtils.show(context, R.string.my_cameraman_withdraw_password_error);
		}else{
			result = true;
		}
		return result;
	}
	/**
	 * 提交
	 */
	private void submit(){
		final Float withDrawMoney = Float.valueOf(moneyEditText.getText().toString());
		
		KaKaBill kaKaBill = new KaKaBill();
		kaKaBill.setMoney(withDrawMoney);
		kaKaBill.setAction(1);
		kaKaBill.setWorker(new User(kaKaPurse.getWorker().getObjectId()));
		//将KaKaBill转化为json字符串
		final String billRequestBody = new Gson().toJson(kaKaBill);
		
		//摄影师账户余额在服务器上原子地减去提现金额：withDrawMoney
		BigDecimal withDrawMoneyBigDecimal = new BigDecimal(withDrawMoney.toString());
		// Building the BigDecimal from the Float's string form keeps the decimal as typed. For
		// example, 0.1 becomes BigDecimal 0.1 and is negated to -0.1 in the body, whereas new
		// BigDecimal(0.1f) would carry the float's long binary expansion.
		final String purseRequestBody = "{\"money\":{\"__op\":\"Increment\",\"amount\":" + withDrawMoneyBigDecimal.negate() + "},\"bankcard\":"+new Gson().toJson(bankCardEditText.getText().toString())+"}";
		
		Runnable runnable = new Runnable() {	
			@Override
			public void run() {
				try {
					KaKaPurseServiceImpl kaKaPurseServiceImpl = new KaKaPurseServiceImpl(activity, context, handler);
					kaKaPurseServiceImpl.setUrl(UrlFactory.getKaKaBill());
					//设置json串
					kaKaPurseServiceImpl.setRequestbodyString(billRequestBody);
					// The bill body goes to the bill URL set above. The purse URL is built from
					// the purse objectId and receives the increment body; how the two requests are
					// ordered is left to withDraw.
					kaKaPurseServiceImpl.withDraw(UrlFactory.getKaKaPurse() +"/"+ kaKaPurse.getObjectId(), purseRequestBody);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure closes the progress dialog so it does not stay up.
					ProgressDialogWindow.closeByHandler(handler);
				}
			
			}
		};
		NetworkUtilities.performOnBackgroundThread(runnable);
	}

}
