/*
 * Saves, updates and lists bill records. savePayRecord posts the configured URL and body on the
 * calling thread, reads only the created objectId from the reply, and through handler either
 * passes that id to CallBack or finishes the activity. updatePayRecord and showList run the base
 * class update and showList, then report through updateResult or result.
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
import com.welvono.photography.Domain.Object.KaKaBill;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class KaKaBillServiceImpl extends LeanCloudService<ArrayListResult<ArrayList<KaKaBill>>> {

    public KaKaBillServiceImpl(Activity activity,Context context, Handler handler){
        super(activity,context,handler);
        init();
    }

    public KaKaBillServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable){
        super(activity,context,handler,cacheable);
        init();
    }

    public KaKaBillServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable, boolean showLoadingable){
        super(activity,context,handler,cacheable,showLoadingable);
        init();
    }

    private void init(){
        super.setGsonTypeToken(new TypeToken<ArrayListResult<ArrayList<KaKaBill>>>(){}.getType());
    }

    /**
     * Needs the URL and body set first. The progress dialog is closed on both branches.
     */
    public  void savePayRecord(final CallBack callBack)throws Exception{
        response = HttpHelper.getHttpResponseAsStringUsingPOST(super.getUrl(), super.getRequestbodyString());

        Gson gson = new Gson();
        final Base base = gson.fromJson(response, new TypeToken<Base>() {
        }.getType());

        final Runnable runnable;

        // A null parse, such as an empty reply, shows the error and also finishes the activity.
        if (base == null) {
            showMsgByHandler(R.string.request_error);
            runnable= new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            };
        } else {
            runnable= new Runnable() {
                @Override
                public void run() {
                    callBack.run(base.getObjectId());
                }
            };
        }

        handler.post(runnable);

        ProgressDialogWindow.closeByHandler(handler);
    }

    public  void updatePayRecord(final CallBack callBack) throws Exception{
        super.update();

        // When updateResult is null nothing is reported: there is no message, the callback is
        // skipped and the dialog stays as it is. The callback runs on the calling thread, not
        // through handler, and receives null.
        if(updateResult!=null){
            callBack.run(null);
            ProgressDialogWindow.closeByHandler(handler);
        }
    }

    public void showList(final CommonCallBack billCallBack) throws  Exception{
        super.showList();

        if(result == null){
            showMsgByHandler(R.string.request_error);
        }else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    billCallBack.run(result);
                }
            });

            ProgressDialogWindow.closeByHandler(handler);
        }
    }

    /**
     * Receives the objectId of the saved record, or null when called from updatePayRecord.
     */
    public static interface CallBack{
        void run(String objectId);
    }
}
