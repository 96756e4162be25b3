/*
 * Builds a tel: URI from the stored number on each click and opens it with ACTION_DIAL through the
 * stored context; the number is put into the URI unchanged.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 打开拨号界面并填好电话号码 (不直接拨出)
 */
public class CallPhoneOnClickListener implements View.OnClickListener {

    private Context context;
    private String phone;

    public CallPhoneOnClickListener(Context context, String phone) {
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK; an Activity starts the dialer in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
