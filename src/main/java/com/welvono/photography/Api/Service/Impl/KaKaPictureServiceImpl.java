/*
 * Fetches the picture list with sendRequest and passes the inner list to a typed QueryCallBack
 * through handler. There are three outcomes: a null result or list shows request_error, an empty
 * list just closes the progress dialog, and a non-empty list runs the callback and then closes the
 * dialog.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaPicture;
import com.welvono.photography.R;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class KaKaPictureServiceImpl extends LeanCloudService<ArrayListResult<ArrayList<KaKaPicture>>> {

    public KaKaPictureServiceImpl(Activity activity,Context context, Handler handler){
        super(activity,context,handler);
        init();
    }

    public KaKaPictureServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable){
        super(activity,context,handler,cacheable);
        init();
    }

    public KaKaPictureServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable, boolean showLoadingable){
        super(activity,context,handler,cacheable,showLoadingable);
        init();
    }

    private void init(){
        super.setGsonTypeToken(new TypeToken<ArrayListResult<ArrayList<KaKaPicture>>>(){}.getType());
    }

    public  void showList(final QueryCallBack queryCallBack) throws Exception{
        sendRequest();

        if(result == null||result.getResults()==null){
            showMsgByHandler(R.string.request_error);
        }else{
            // An empty list is neither an error nor delivered: the callback is skipped and there
            // is no message, so the caller hears nothing.
            if(result.getResults().size()==0){
                ProgressDialogWindow.closeByHandler(handler);
            }else{
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list is read from the result field when the runnable runs, not when
                        // it is posted.
                        queryCallBack.run(result.getResults());
                    }
                });
                ProgressDialogWindow.closeByHandler(handler);
            }
        }
    }

    public static interface QueryCallBack{
        void run(ArrayList<KaKaPicture> pictureList);
    }
}
