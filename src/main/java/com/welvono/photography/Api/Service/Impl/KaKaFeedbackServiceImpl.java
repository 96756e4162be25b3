/*
 * Posts a feedback entry to the configured URL on the calling thread and reads only the created
 * record from the reply. Success finishes the current activity and closes the progress dialog. A
 * null parse shows request_error and leaves the screen open.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.Base;
import com.welvono.photography.Domain.Object.KaKaFeedback;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class KaKaFeedbackServiceImpl extends LeanCloudService<ArrayListResult<ArrayList<KaKaFeedback>>> {

    public KaKaFeedbackServiceImpl(Activity activity,Context context, Handler handler){
        super(activity,context,handler);
        init();
    }

    public KaKaFeedbackServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable){
        super(activity,context,handler,cacheable);
        init();
    }

    public KaKaFeedbackServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable, boolean showLoadingable){
        super(activity,context,handler,cacheable,showLoadingable);
        init();
    }

    private void init(){
        super.setGsonTypeToken(new TypeToken<ArrayListResult<ArrayList<KaKaFeedback>>>(){}.getType());
    }

    /**
     * Needs the URL and the request body set before the call. Network errors are thrown to the
     * caller and are not turned into a message.
     */
    public void submit() throws Exception{
        response = HttpHelper.getHttpResponseAsStringUsingPOST(getUrl(),
                getRequestbodyString());

        Gson gson = new Gson();
        final Base base = gson.fromJson(response, new TypeToken<Base>(){}.getType());

        if(base==null){
            showMsgByHandler(R.string.request_error);
        }else{
            // finish is called directly on the calling thread rather than posted through handler.
            getActivity().finish();
            ProgressDialogWindow.closeByHandler(handler);
        }
    }
}
