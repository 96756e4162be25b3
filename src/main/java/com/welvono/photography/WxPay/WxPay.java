/*
 * Payment happens inside the constructor. It records the order number in a static field and builds
 * a signed order string sorted by key. It wraps that string with a nonce and a timestamp into a
 * second signed map for the request, and hands the request to the WeChat SDK. Both signatures come
 * from join and sign, so their ordering and empty-value rules decide what is signed.
 */
package com.welvono.photography.WxPay;

import android.app.Activity;
import android.content.Context;

import cn.trinea.android.common.util.DigestUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 微信支付: 构造即发起. 按 Constants 拼好签名的订单 (金额: 分) 和支付请求, 交给微信 sdk;
 * 支付结果由 wxapi.WXPayEntryActivity 接收, 它按 outTradeNo 打开账单.
 */
public class WxPay {

    /**
     * 正在支付的商户订单号 (账单 objectId)
     */
    public static String outTradeNo;

    /**
     * @param totalFee 金额 (分), 例如 "1250.0"
     * @param attach 付款类型 (money / handsel / balance)
     */
    public WxPay(Activity activity, Context context, String outTradeNo, String body, String totalFee,
            String attach) {
        // The field is static, so only one payment is tracked at a time, and each new WxPay
        // replaces it before its request is sent.
        WxPay.outTradeNo = outTradeNo;

        // A TreeMap keeps its keys in ascending order, which join relies on to produce the same
        // signing string every time.
        Map<String, String> order = new TreeMap<String, String>();
        order.put("attach", attach);
        order.put("body", body);
        order.put("out_trade_no", outTradeNo);
        order.put("partner", Constants.MCH_ID);
        // The amount in fen is rounded half-up to a whole number and written without an exponent:
        // "1250.0" becomes "1250" and "1250.5" becomes "1251". A string that is not a number
        // throws NumberFormatException.
        order.put("total_fee", new BigDecimal(totalFee).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());

        PayReq req = new PayReq();
        req.appId = Constants.APP_ID;
        req.partnerId = Constants.MCH_ID;
        // The package value is the sorted order string followed by its own signature, and this
        // whole string is then signed again as part of payParams.
        req.packageValue = join(order) + "&sign=" + sign(order);
        // A 32-character hex nonce, made from a random UUID with its dashes removed.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // Unix time in whole seconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        Map<String, String> payParams = new TreeMap<String, String>();
        payParams.put("appid", req.appId);
        payParams.put("noncestr", req.nonceStr);
        payParams.put("package", req.packageValue);
        payParams.put("partnerid", req.partnerId);
        payParams.put("timestamp", req.timeStamp);
        // The TreeMap orders the keys appid, noncestr, package, partnerid, timestamp, and that is
        // the order in which they are signed.
        req.sign = sign(payParams);

        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(Constants.APP_ID);
        // 微信未能接收支付请求时不会有支付结果
        if (!api.sendReq(req)) {
            ToastUtils.show(context, "支付失败");
        }
    }

    /**
     * key1=value1&key2=value2..., 按 key 排序, 空值不参与
     */
    private static String join(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null or empty value is left out together with its key, so an empty attach does not
            // appear in the signed string at all.
            if (param.getValue() != null && param.getValue().length() > 0) {
                stringBuilder.append(stringBuilder.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                        .append(param.getValue());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * MD5(参数串&key=API_KEY), 大写
     */
    private static String sign(Map<String, String> params) {
        // For example, the params {a=1, b=2} sign the string "a=1&b=2&key=" followed by the API
        // key, and the result is the upper-cased MD5 of that string.
        return DigestUtils.md5(join(params) + "&key=" + Constants.API_KEY).toUpperCase();
    }
}
