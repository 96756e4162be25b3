/*
 * Reads a setting from the JVM system properties and returns the given default when it is unset.
 */
package com.welvono.photography.Api;

/**
 * 配置文件
 * 
 */
public class Config {
	/**
	 * 读取设置: 同名的系统属性（如 leancloud.host）优先，未设置时用给定的默认值
	 */
	public static String get(String key, String defaultValue) {
		return System.getProperty(key, defaultValue);
	}
}
