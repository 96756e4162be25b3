/*
 * Carries the order number that PayResult.resultToAlipayResult reads back from a successful
 * payment's result.
 */
package com.welvono.photography.Alipay;

/**
 * 支付宝支付成功时 result 中的订单信息
 */
public class AlipayResult {

    // 商户订单号 (账单 objectId)
    private String out_trade_no;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
