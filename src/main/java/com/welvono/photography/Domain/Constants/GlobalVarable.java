/*
 * Holds app-wide constants: the package name, a deposit amount of 200 and a 0.95 float named
 * DISCOUNT.
 */
package com.welvono.photography.Domain.Constants;

public class GlobalVarable {

    public static final String APP_PACKAGE = "com.welvono.photography";
    
    /** 订单定金 */
    public static final Integer HANDSEL = 200;
    
    public static final Float DISCOUNT = 0.95F;


}
