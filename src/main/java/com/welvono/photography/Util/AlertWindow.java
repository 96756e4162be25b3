/*
 * Three static builders of AlertDialogs that differ only in their buttons: confirm and cancel
 * labelled by the caller, a single confirm, or confirm and cancel labelled from the app's string
 * resources. All three get their message and title from builder(), and each returns the dialog
 * already shown.
 */
package com.welvono.photography.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welvono.photography.R;

/**
 * 确认对话框. A null title shows no title; a null listener makes its button just close the
 * dialog.
 */
public class AlertWindow {

    /**
     * 确认和取消两个按钮, 文字由调用者给出
     */
    public static AlertDialog dialog(Context context, String title, String message,
            String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        // show() both creates and displays the dialog, so the context must be able to host a
        // window, normally a running Activity.
        return builder(context, title, message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * 只有一个确认按钮
     */
    public static AlertDialog dialog(Context context, String title, String message,
            String positiveText, DialogInterface.OnClickListener positiveListener) {
        return builder(context, title, message)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }

    /**
     * 确定和取消两个按钮
     */
    public static AlertDialog dialog(Context context, String title, String message,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // The button labels come from R.string.app_ok and R.string.app_cancel instead of caller
        // text.
        return builder(context, title, message)
                .setPositiveButton(R.string.app_ok, positiveListener)
                .setNegativeButton(R.string.app_cancel, negativeListener)
                .show();
    }

    private static AlertDialog.Builder builder(Context context, String title, String message) {
        // The message is set whatever value is passed; only the title depends on a null check.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder;
    }

}
