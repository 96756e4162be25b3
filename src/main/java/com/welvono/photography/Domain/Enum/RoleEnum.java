/*
 * Defines user roles, with only one constant, CAMERAMAN, holding a code and a Chinese name, and
 * finds a role by its code.
 */
package com.welvono.photography.Domain.Enum;

public enum RoleEnum {
	CAMERAMAN("cameraman", "摄影师");

	private String roleName;
	private String roleChinaName;

	private RoleEnum(String roleName, String roleChinaName) {
		this.roleName = roleName;
		this.roleChinaName = roleChinaName;
	}

	/**
	 * Exact, case-sensitive match: "cameraman" gives CAMERAMAN, while "Cameraman", any other text
	 * or null gives null.
	 */
	public static RoleEnum getItemByRoleName(String roleName) {
		for (RoleEnum res : RoleEnum.values()) {
			if (res.getRoleName().equals(roleName)) {
				return res;
			}
		}
		return null;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleChinaName() {
		return roleChinaName;
	}

	public void setRoleChinaName(String roleChinaName) {
		this.roleChinaName = roleChinaName;
	}
}
