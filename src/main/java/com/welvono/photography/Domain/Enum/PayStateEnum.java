/*
 * Maps the numeric payment states 0, 1 and 2 to constants with Chinese labels, with a lookup from
 * the number back to the constant.
 */
package com.welvono.photography.Domain.Enum;

public enum PayStateEnum {
	NOT_PAY(0, "未支付"),
	PAY_SUCCESS(1, "支付成功"),
	PAY_FAIL(2, "支付失败");
	
	private Integer payState;
	private String name;
	
	private PayStateEnum(Integer payState, String name) {
		this.payState = payState;
		this.name = name;
	}
	
	/**
	 * Uses Integer.equals, so any Integer holding 1 matches PAY_SUCCESS whatever its identity; 3
	 * or null returns null.
	 */
	public static PayStateEnum getPayStateEnumByPayState(Integer payState) {
		for (PayStateEnum pses : PayStateEnum.values()) {
			if (pses.getPayState().equals(payState)) {
				return pses;
			}
		}
		return null;
	}

	public Integer getPayState() {
		return payState;
	}

	/**
	 * Mutating setters alter the single shared constant, which also changes what later lookups by
	 * state match.
	 */
	public void setPayState(Integer payState) {
		this.payState = payState;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
