/*
 * Loads the user's own items through the base class showList and hands only the inner list to a
 * typed QueryListCallBack through handler. A null result or null list shows request_error, and the
 * dialog is closed only on success.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaOwn;
import com.welvono.photography.R;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class KaKaOwnServiceImpl extends LeanCloudService<ArrayListResult<ArrayList<KaKaOwn>>> {

    public KaKaOwnServiceImpl(Activity activity,Context context, Handler handler){
        super(activity,context,handler);
        init();
    }

    public KaKaOwnServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable){
        super(activity,context,handler,cacheable);
        init();
    }

    public KaKaOwnServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable, boolean showLoadingable){
        super(activity,context,handler,cacheable,showLoadingable);
        init();
    }

    private void init(){
        super.setGsonTypeToken(new TypeToken<ArrayListResult<ArrayList<KaKaOwn>>>(){}.getType());
    }

    public  void showList(final QueryListCallBack queryListCallBack) throws Exception{
        super.showList();

        // An empty list passes this check, so the callback can receive a list with zero items.
        if(result == null||result.getResults()==null){
            showMsgByHandler(R.string.request_error);
        }else{

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // getResults is read when the runnable runs, so the callback sees whatever
                    // result holds at that moment.
                    queryListCallBack.run(result.getResults());
                }
            });

            ProgressDialogWindow.closeByHandler(handler);
        }
    }

    /**
     * Gives callers the typed list directly instead of the ArrayListResult wrapper used by
     * CommonCallBack.
     */
    public static interface QueryListCallBack{
        void run(ArrayList<KaKaOwn> ownList);
    }
}
