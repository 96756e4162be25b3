/*
 * Fetches a list of KaKaProduct records and hands the parsed result to a caller's callback on the
 * handler's thread. Each constructor forwards its flags to LeanCloudService and then calls init,
 * which registers the Gson type the shared request code parses into. showList then reads the
 * result field left by sendRequest.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaProduct;
import com.welvono.photography.R;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class KaKaProductServiceImpl extends LeanCloudService<ArrayListResult<ArrayList<KaKaProduct>>> {


    public KaKaProductServiceImpl(Activity activity, Context context, Handler handler) {
        super(activity, context, handler);

        init();
    }



    public KaKaProductServiceImpl(Activity activity, Context context, Handler handler, boolean cacheable) {
        super(activity, context, handler, cacheable);

        init();
    }


    public KaKaProductServiceImpl(Activity activity, Context context, Handler handler, boolean cacheable, boolean showLoadingable) {
        super(activity, context, handler, cacheable, showLoadingable);

        init();
    }


    /**
     * The anonymous TypeToken subclass keeps the generic arguments that Java erases at runtime, so
     * Gson can build ArrayListResult<ArrayList<KaKaProduct>>.
     */
    private void init() {
        super.setGsonTypeToken(new TypeToken<ArrayListResult<ArrayList<KaKaProduct>>>() {
        }.getType());
    }


    @Override
    public void showList(final AbstractBaseService.CommonCallBack queryListCallBack) throws Exception {
        sendRequest();
        // A null result or a null list counts as failure; an empty list still reaches the
        // callback.
        if(result == null || result.getResults() == null){
            showMsgByHandler(R.string.request_error);
        }else{
            // The callback runs on the thread that owns handler, and it reads result when it runs,
            // not when it is posted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    queryListCallBack.run(result);
                }
            });
            ProgressDialogWindow.closeByHandler(handler);
        }
    }
}
