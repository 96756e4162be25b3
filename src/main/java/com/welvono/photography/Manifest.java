/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.welvono.photography;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.welvono.photography.permission.JPUSH_MESSAGE";
    }
}
