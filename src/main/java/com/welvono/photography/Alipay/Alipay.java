/*
 * Starts an Alipay payment for one bill. The constructor stores the order fields, and pay() joins
 * them into the order string. pay() then runs the SDK's PayTask on a background thread and posts
 * the raw result to a main-looper handler. That handler passes the Message to the callback. Each
 * pay() call builds its own handler, so calls do not share state.
 */
package com.welvono.photography.Alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.welvono.photography.Interface.Impl.MyAlipayResultCallBack;
import com.welvono.photography.Util.Net.NetworkUtilities;

/**
 * 支付宝支付: 拼订单信息, 在后台线程调用支付宝 sdk, 结果 (msg.what=1, msg.obj=结果字符串) 回到主线程交给回调
 */
public class Alipay {

    /**
     * The what code of every Message handed to the callback.
     */
    public static final int SDK_PAY_FLAG = 1;

    private Activity activity;

    private AlipayResultCallBack alipayResultCallBack;

    private String outTradeNo;

    private String subject;

    private String totalFee;

    private String body;

    /**
     * @param alipayResultCallBack null 时用默认的 MyAlipayResultCallBack
     * @param outTradeNo 商户订单号 (账单 objectId)
     * @param totalFee 金额 (元)
     * @param body 付款类型 (money / handsel / balance)
     */
    public Alipay(Activity activity, Context context, AlipayResultCallBack alipayResultCallBack,
            String outTradeNo, String subject, String totalFee, String body) {
        this.activity = activity;
        this.alipayResultCallBack = alipayResultCallBack != null ? alipayResultCallBack
                : new MyAlipayResultCallBack(activity, context);
        this.outTradeNo = outTradeNo;
        this.subject = subject;
        this.totalFee = totalFee;
        this.body = body;
    }

    /**
     * 订单信息, 例如 out_trade_no="x"&subject="y"&body="money"&total_fee="285.0"&...
     */
    private String getOrderInfo() {
        // The four caller values come first, each wrapped in double quotes as given. They are
        // followed by fixed parameters that are the same for every order.
        return "out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + totalFee + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    public void pay() {
        final String orderInfo = getOrderInfo();
        // Created on the calling thread but bound to the main looper, so the callback runs on the
        // main thread wherever pay() was called from.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                alipayResultCallBack.run(msg);
            }
        };
        NetworkUtilities.performOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow returns, which is why it runs here and
                // not on the main thread.
                String result = new PayTask(activity).pay(orderInfo);
                // obtainMessage(what, obj) puts SDK_PAY_FLAG in what and the raw result string in
                // obj, which PayResult can then parse.
                Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 支付结果回调, 在主线程运行
     */
    public interface AlipayResultCallBack {
        void run(Message msg);
    }
}
