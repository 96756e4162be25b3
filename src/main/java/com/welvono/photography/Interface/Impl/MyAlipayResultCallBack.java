/*
 * Handles the result messages that the Alipay helper posts back. A pay message is parsed into a
 * PayResult, and its status decides the path. Status 9000 closes the two purchase screens held in
 * static fields, opens the order details for the trade number read from the result string, and
 * finishes the current screen. Any other status only shows a toast. The result info and status are
 * kept in fields, so the failure branch reads the status stored by the latest pay message rather
 * than its parameter.
 */
package com.welvono.photography.Interface.Impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvono.photography.Activity.GoBuyActivity;
import com.welvono.photography.Activity.OrderDetailsActivity;
import com.welvono.photography.Activity.OrderPayActivity;
import com.welvono.photography.Alipay.Alipay;
import com.welvono.photography.Alipay.AlipayResult;
import com.welvono.photography.Alipay.PayResult;
import com.welvono.photography.Util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAlipayResultCallBack implements Alipay.AlipayResultCallBack{
	private Activity activity;
	private Context context;
	private PayResult payResult;
	private String resultInfo;
	private String resultStatus;
	public MyAlipayResultCallBack(Activity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}
	@Override
	public void run(Message msg) {
		switch (msg.what) {
		case Alipay.SDK_PAY_FLAG: {
			sdkPayRun(msg);
			break;
		}
		// Messages whose what is 2 only echo their payload in a toast.
		case 2: {
			sdkCheckRun(msg);
			break;
		}
		default:
			break;
		}
		
	}
	private void sdkPayRun(Message msg){
		payResult = new PayResult((String) msg.obj);
		resultInfo = payResult.getResult();
		resultStatus = payResult.getResultStatus();
		if (TextUtils.equals(resultStatus, "9000")) {
			sdkPaySuccessRun(payResult);
		} else {
			sdkPayFailRun(payResult);
		}
	}
	public void sdkCheckRun(Message msg){
		Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
	}
	public void sdkPaySuccessRun(PayResult payResult){
		List<Activity> activities = new ArrayList<Activity>();
		// The buying and paying screens are reached through static fields and closed together
		// before the details screen opens.
		activities.add(GoBuyActivity.goBuyActivity);
		activities.add(OrderPayActivity.orderPayActivity);
		WindowUtil.closeActivities(activities);
		
		// The result string is split on '&' to recover the paid order's fields, including
		// out_trade_no.
		AlipayResult alipayResult = payResult.resultToAlipayResult(payResult.getResult(), "&");
		Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(context, OrderDetailsActivity.class);
		intent.putExtra("bill_object_id_key", alipayResult.getOut_trade_no());
		activity.startActivity(intent);
		
		activity.finish();
	}
	public void sdkPayFailRun(PayResult payResult){
		// 判断resultStatus 为非"9000"则代表可能支付失败
		// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
		if (TextUtils.equals(resultStatus, "8000")) {
			Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
		} else {
			// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
			Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
}
