/*
 * Counts down from 59 to 0, one step per second, sleeping before each step and then sending the
 * current count as the message's what to the given handler. The last message, 0, arrives about 60
 * seconds after start, so run it off the UI thread.
 */
package com.welvono.photography.Async.Thread;

import android.os.Handler;
import android.os.Message;

public class SendSMSTimeThread implements Runnable {

    private Handler handler;

    public SendSMSTimeThread(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        int i = 59;
        while (i >= 0) {
            try {
                Thread.sleep(1000);
                Message message = new Message();
                message.what = i;
                handler.sendMessage(message);
                i--;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Throwable e) {
            }
        }
        // Thread.interrupted() clears the current thread's interrupt flag; its result is ignored.
        Thread.interrupted();
    }

}
