/*
 * Updates the SMS captcha button from countdown messages. A nonzero what value disables the
 * TextView, switches it to the clicked background and shows the seconds left. A zero value
 * re-enables it and restores the default background and label. The counts can come from
 * SendSMSTimeThread, which sends 59 down to 0.
 */
package com.welvono.photography.Async.Handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.welvono.photography.R;

public class SendSMSTimeHandler extends Handler {

    private Context context;
    private TextView captchaTextView;

    /**
     * The implicit Handler() constructor binds this handler to the Looper of the creating thread,
     * and handleMessage runs on that thread, so create it on the thread that owns the TextView.
     */
    public SendSMSTimeHandler(Context context, TextView captchaTextView) {
        this.context = context;
        this.captchaTextView = captchaTextView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any nonzero what counts as a tick: what = 42 shows "42 秒" and turns off click handling
        // until a 0 arrives.
        if (msg.what != 0) {
            captchaTextView.setClickable(false);
            captchaTextView.setBackgroundResource(R.drawable.regist_captcha_button_clicked_background);
            captchaTextView.setText(msg.what + " 秒");
        } else {
            captchaTextView.setClickable(true);
            captchaTextView.setBackgroundResource(R.drawable.regist_captcha_button_default_background);
            captchaTextView.setText(context.getString(R.string.register_send_sms_button_text));
        }
        super.handleMessage(msg);
    }

}
