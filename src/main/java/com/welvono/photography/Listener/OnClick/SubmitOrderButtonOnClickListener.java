/*
 * Checks a trade before submitting it as an order. If the worker, start date and consignee address
 * are all set, it clears the trade's objectId and calls GoBuyServiceImpl.submitOrder on a
 * background thread. The call passes the product name and locked dates given at construction. Any
 * exception during submission is printed, and the progress dialog is closed through the handler.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.welvono.photography.Api.Service.Impl.GoBuyServiceImpl;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

/**
 * 检查form表单并提交KaKaTrade订单
 */
public class SubmitOrderButtonOnClickListener implements View.OnClickListener {

	private Handler handler;

	private Activity activity;

	private Context context;

	/**
	 * Held by reference, so the objectId cleared in onClick also changes the caller's trade
	 * object.
	 */
	private KaKaTrade kaKaTrade;

	private String productName;

	private String workerTimeLockDates;

	public SubmitOrderButtonOnClickListener(Activity activity, Context context, Handler handler, KaKaTrade kaKaTrade,
			String productName, String workerTimeLockDates) {
		this.activity = activity;
		this.context = context;
		this.handler = handler;
		this.kaKaTrade = kaKaTrade;
		this.productName = productName;
		this.workerTimeLockDates = workerTimeLockDates;
	}

	@Override
	public void onClick(View v) {

		// 检查参数
		if (checkParams()) {

			final KaKaTrade kaKaTrade = this.kaKaTrade;

			// Cleared before each submit, so the same trade can be submitted again from this
			// listener.
			kaKaTrade.setObjectId(null);

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						// A new service is built on each submit, using the same activity, context
						// and handler.
						GoBuyServiceImpl orderSubmitService = new GoBuyServiceImpl(activity, context, handler);
						orderSubmitService.submitOrder(kaKaTrade, productName, workerTimeLockDates);
					} catch (Exception e) {
						e.printStackTrace();
						// Closes the dialog through the handler instead of directly, because this
						// runs off the main thread.
						ProgressDialogWindow.closeByHandler(handler);
					}
				}
			};

			// 回调执行上面的Runnable
			NetworkUtilities.performOnBackgroundThread(runnable);
		}

	}

	/**
	 * Checks worker, then start date, then address; only the first null one is reported.
	 */
	private boolean checkParams() {

		boolean valid = true;

		// 選擇攝影師
		if (this.kaKaTrade.getWorker() == null) {
			ToastUtils.show(this.context, "请选择摄影师");
			valid = false;

			// 選擇檔期
		} else if (this.kaKaTrade.getStart_date() == null) {
			ToastUtils.show(this.context, "请选择拍摄档期");
			valid = false;

			// 選擇收貨地
		} else if (this.kaKaTrade.getConsignee_address() == null) {
			ToastUtils.show(this.context, "请选择收货地址");
			valid = false;
		}

		return valid;
	}

}
