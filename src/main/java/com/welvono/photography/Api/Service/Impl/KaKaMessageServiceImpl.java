/*
 * Fetches the message list with sendRequest and hands the parsed wrapper to a CommonCallBack
 * through handler. A missing result or list shows request_error, and only the success path closes
 * the progress dialog.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaMessage;
import com.welvono.photography.R;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class KaKaMessageServiceImpl extends LeanCloudService<ArrayListResult<ArrayList<KaKaMessage>>> {

    public KaKaMessageServiceImpl(Activity activity,Context context, Handler handler){
        super(activity,context,handler);
        init();
    }

    public KaKaMessageServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable){
        super(activity,context,handler,cacheable);
        init();
    }

    public KaKaMessageServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable, boolean showLoadingable){
        super(activity,context,handler,cacheable,showLoadingable);
        init();
    }

    private void init(){
        super.setGsonTypeToken(new TypeToken<ArrayListResult<ArrayList<KaKaMessage>>>(){}.getType());
    }

    public void showList(final CommonCallBack queryCallBack) throws Exception{
        sendRequest();

        // An empty list still counts as success, so the callback runs with zero messages.
        if(result == null||result.getResults()==null){
            showMsgByHandler(R.string.request_error);
        }else{

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The posted runnable reads the result field at run time, not when it was
                    // posted.
                    queryCallBack.run(result);
                }
            });

            ProgressDialogWindow.closeByHandler(handler);
        }
    }
}
