/*
 * Enumerates the three payment portions, each pairing a Chinese display name with a lowercase
 * code, and looks a constant up by its display name.
 */
package com.welvono.photography.Domain.Enum;

public enum PayMoneyTypeEnum {
	
	MONEY("全款", "money"),
	HANDSEL("定金", "handsel"),
	BALANCE("尾款", "balance");
	
	private String name;
	private String value;
	
	private PayMoneyTypeEnum(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	/**
	 * Compares each display name with equals, so "定金" gives HANDSEL, while a code such as
	 * "handsel", an unknown name or null gives null.
	 */
	public static PayMoneyTypeEnum getValueByName(String name) {
		for (PayMoneyTypeEnum pmte : PayMoneyTypeEnum.values()) {
			if (pmte.getName().equals(name)) {
				return pmte;
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	/**
	 * Setters change the shared enum constant, so a new name or value is seen everywhere that
	 * constant is used, including later lookups.
	 */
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
