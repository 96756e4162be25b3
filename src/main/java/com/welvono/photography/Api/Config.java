package com.welvono.photography.Api;

/**
 * 配置文件
 * 
 */
public class Config {
}
