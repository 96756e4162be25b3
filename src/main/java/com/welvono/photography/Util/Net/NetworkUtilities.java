/*
 * Runs each runnable on a new thread of its own with no pooling; callers can keep the returned
 * Thread to join or interrupt it.
 */
package com.welvono.photography.Util.Net;

/**
 * 后台线程工具
 */
public class NetworkUtilities {

    /**
     * 在新的后台线程中执行 runnable, 返回已启动的线程
     */
    public static Thread performOnBackgroundThread(final Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
        return thread;
    }

}
