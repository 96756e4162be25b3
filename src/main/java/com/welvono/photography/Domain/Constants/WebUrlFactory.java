/*
 * Builds share-page URLs by appending a query string with the given object id to fixed pages under
 * WEB_KAKA_BIRD. Product, trade and collection links point at the same product.html page and
 * differ only by the type parameter. The id is concatenated as is, without URL encoding, and a
 * null id yields the text "null".
 */
package com.welvono.photography.Domain.Constants;

public class WebUrlFactory {

	public static final String HOST = "http://www.shoot.example";
	public static final String WEB_KAKA_BIRD = "http://www.shoot.example/webapp/shoot/";

    public static final String PRODUCT_SHARE = WEB_KAKA_BIRD + "product.html";
    public static final String SCRIPT_SHARE = WEB_KAKA_BIRD + "weiju_details.html";
    public static final String TRADE_SHARE = WEB_KAKA_BIRD + "product.html";
	public static final String COLLECTION_SHARE = WEB_KAKA_BIRD+ "product.html";
	
	/**
	 * For example, getProductShare("abc") returns PRODUCT_SHARE + "?pid=abc", while
	 * getTradeShare("abc") adds "&type=user_index" to the same page.
	 */
	public static String getProductShare(String objectId) {
		return PRODUCT_SHARE + "?pid=" + objectId;
	}
	
	public static String getScriptShare(String objectId) {
		return SCRIPT_SHARE + "?combo_id=" + objectId;
	}

	public static String getTradeShare(String objectId) {
		return TRADE_SHARE + "?pid=" + objectId + "&type=" + "user_index";
	}
	
	public static String getCollectionShare(String objectId) {
		return COLLECTION_SHARE + "?pid=" + objectId + "&type=" + "collect";
	}
}
