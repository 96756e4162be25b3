/*
 * Shows the WeChat pay result. The SDK's intent arrives either at creation or, for a running
 * instance, through onNewIntent, and is passed to handleIntent, which calls onResp. Only pay
 * responses are handled. On success the buying and order-pay screens are handed off to be closed,
 * and the order details screen is opened for WxPay.outTradeNo; other codes show a toast. The
 * activity then finishes.
 */
package com.welvono.photography.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;

import com.welvono.photography.Activity.GoBuyActivity;
import com.welvono.photography.Activity.OrderDetailsActivity;
import com.welvono.photography.Activity.OrderPayActivity;
import com.welvono.photography.R;
import com.welvono.photography.Util.WindowUtil;
import com.welvono.photography.WxPay.Constants;
import com.welvono.photography.WxPay.WxPay;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;

	@Override  
    public void onCreate(Bundle savedInstanceState) {  
    	
		super.onCreate(savedInstanceState);
    	
		setContentView(R.layout.wx_pay_result);  
    	
    	api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent in step with the newest intent, which is then handled the same
		// way as in onCreate.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// Responses of any other type are ignored and leave the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			
			switch (resp.errCode) {
			
			case BaseResp.ErrCode.ERR_OK:
				
				// Both entries are static fields of other activities, collected so they can be
				// passed together to WindowUtil.closeActivities before the details screen starts.
				List<Activity> activities = new ArrayList<Activity>();
				activities.add(GoBuyActivity.goBuyActivity);
				activities.add(OrderPayActivity.orderPayActivity);
				WindowUtil.closeActivities(activities);
				
				ToastUtils.show(WXPayEntryActivity.this, "支付成功");
				
	    		Intent billIntent = new Intent(WXPayEntryActivity.this, OrderDetailsActivity.class);
	    		// The trade number held on WxPay is passed to the details screen under the
	    		// bill_object_id_key extra.
	    		billIntent.putExtra("bill_object_id_key", WxPay.outTradeNo);
	    		startActivity(billIntent);
	    		finish();
				
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtils.show(WXPayEntryActivity.this, "用户取消");
				break;
			case -3:
				ToastUtils.show(WXPayEntryActivity.this, "发送失败");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				ToastUtils.show(WXPayEntryActivity.this, "认证被否决");
				break;
			case -5:
				ToastUtils.show(WXPayEntryActivity.this, "不支持错误");
				break;
	
			default:
				break;
			}
			
			finish();
		}	
	}
}
