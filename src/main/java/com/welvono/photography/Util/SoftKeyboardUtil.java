/*
 * Hides the input method for the wrapped Activity's window; the Activity is held for the whole
 * life of this object.
 */
package com.welvono.photography.Util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class SoftKeyboardUtil {

    private Activity activity;

    public SoftKeyboardUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 关闭软键盘
     */
    public void close() {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still carries the window token that
            // hideSoftInputFromWindow needs to find the window.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
