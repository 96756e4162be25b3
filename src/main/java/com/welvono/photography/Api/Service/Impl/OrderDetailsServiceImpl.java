/*
 * Fetches one KaKaBill, registered as the Gson type by init, and hands it to a CallBack on
 * handler's thread. show sends the request synchronously and reports R.string.request_error when
 * nothing was parsed. Otherwise it posts the callback and then closes the progress dialog.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.Object.KaKaBill;
import com.welvono.photography.R;
import com.welvono.photography.Util.ProgressDialogWindow;

public class OrderDetailsServiceImpl extends LeanCloudService<KaKaBill> {

    public OrderDetailsServiceImpl(Activity activity, Context context, Handler handler) {
        super(activity, context, handler);
        init();
    }


    public OrderDetailsServiceImpl(Activity activity, Context context, Handler handler, boolean cacheable) {
        super(activity, context, handler, cacheable);
        init();
    }


    public OrderDetailsServiceImpl(Activity activity, Context context, Handler handler, boolean cacheable, boolean showLoadingable) {
        super(activity, context, handler, cacheable, showLoadingable);
        init();
    }


    private void init() {
        super.setGsonTypeToken(new TypeToken<KaKaBill>() {
        }.getType());
    }


    public void show(final CallBack callBack) throws Exception {
        sendRequest();
        if(result == null){
            showMsgByHandler(R.string.request_error);
        } else{
            // The callback is posted rather than called, so it runs on the thread owning handler,
            // whatever thread show runs on.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.run(result);
                }
            });
            ProgressDialogWindow.closeByHandler(handler);
        }
    }


    /**
     * Receives the parsed KaKaBill on handler's thread.
     */
    public interface CallBack {
        /**
         * 回调函数
         */
        public void run(KaKaBill result);
    }


}
