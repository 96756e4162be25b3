/*
 * Holds the WeChat payment settings: the app ID used by the receiver and entry activities, the
 * merchant number and the API key.
 */
package com.welvono.photography.WxPay;

/**
 * 微信支付相关配置
 */
public class Constants {
	public static final String APP_ID = "YOUR_WX_APP_ID";//配置的APP_ID
	// 商户号，填写商户对应参数
	public static final String MCH_ID = "YOUR_MCH_ID";
	// 商户API密钥，填写相应参数
	public static final String API_KEY = "YOUR_API_KEY";

}
