/*
 * Fetches a list of KaKaTrade records for a callback. The constructors register the list type
 * through init before showList calls sendRequest and reads result.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.R;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class KaKaTradeServiceImpl extends LeanCloudService<ArrayListResult<ArrayList<KaKaTrade>>> {


    public KaKaTradeServiceImpl(Activity activity, Context context, Handler handler) {
        super(activity, context, handler);

        init();
    }



    public KaKaTradeServiceImpl(Activity activity, Context context, Handler handler, boolean cacheable) {
        super(activity, context, handler, cacheable);

        init();
    }


    public KaKaTradeServiceImpl(Activity activity, Context context, Handler handler, boolean cacheable, boolean showLoadingable) {
        super(activity, context, handler, cacheable, showLoadingable);

        init();
    }


    private void init() {
        super.setGsonTypeToken(new TypeToken<ArrayListResult<ArrayList<KaKaTrade>>>() {
        }.getType());
    }


    @Override
    public void showList(final AbstractBaseService.CommonCallBack commonCallBack) throws Exception {
        sendRequest();
        // A null result or a null list is an error; an empty list is not.
        if(result == null || result.getResults() == null){
            showMsgByHandler(R.string.request_error);
        }else{
            // An empty list only closes the dialog: the callback is not called and no message is
            // shown. With three trades, the callback receives the whole result.
            if(result.getResults().size()  == 0){
                ProgressDialogWindow.closeByHandler(handler);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // result is read when the runnable runs on handler's thread, so a later
                        // request on this instance could replace it first.
                        commonCallBack.run(result);
                    }
                });
                ProgressDialogWindow.closeByHandler(handler);
            }

        }
    }


}
