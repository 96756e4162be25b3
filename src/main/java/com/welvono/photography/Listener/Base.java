/*
 * Keeps the Activity and Context passed to the constructor and hands them back through the two
 * getters, so listener subclasses can reach both; neither can be changed once set.
 */
package com.welvono.photography.Listener;

import android.app.Activity;
import android.content.Context;

/**
 * 监听器的基类, 保存所在的 Activity 和 Context
 */
public class Base {

    private Activity activity;
    private Context context;

    public Base(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

}
