/*
 * Lists the two payment tools, each with a Chinese display name and a short code, plus a lookup by
 * display name.
 */
package com.welvono.photography.Domain.Enum;

public enum PayToolsEnum {
	ALIPAY("支付宝", "zhifubao"),
	WXPAY("微信支付", "weixin");
	
	private String name;
	private String value;
	
	private PayToolsEnum(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * The argument is matched against getName, so "微信支付" returns WXPAY, while the code "weixin",
	 * unknown names and null return null.
	 */
	public static PayToolsEnum getNameByValue(String name) {
		for (PayToolsEnum pte : PayToolsEnum.values()) {
			if (pte.getName().equals(name)) {
				return pte;
			}
		}
		return null;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
