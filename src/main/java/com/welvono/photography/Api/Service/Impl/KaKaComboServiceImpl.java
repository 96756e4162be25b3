/*
 * Loads combo lists through the base class showList, refresh and loadMore. showList passes the
 * whole parsed result to a callback through handler, but only when it holds at least one combo; an
 * empty or missing list gets the request_error message instead.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaCombo;
import com.welvono.photography.R;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class KaKaComboServiceImpl extends LeanCloudService<ArrayListResult<ArrayList<KaKaCombo>>> {

    public KaKaComboServiceImpl(Activity activity,Context context, Handler handler){
        super(activity,context,handler);
        init();
    }

    public KaKaComboServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable){
        super(activity,context,handler,cacheable);
        init();
    }

    public KaKaComboServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable, boolean showLoadingable){
        super(activity,context,handler,cacheable,showLoadingable);
        init();
    }

    private void init(){
        super.setGsonTypeToken(new TypeToken<ArrayListResult<ArrayList<KaKaCombo>>>(){}.getType());
    }

    public void showList(final CommonCallBack commonCallBack) throws Exception{
        super.showList();
        // super.showList has shown the error when nothing was parsed
        if(result == null){
            return;
        }
        final ArrayList<KaKaCombo> comboList = result.getResults();

        // An empty list is handled like a failed request: the error is shown, the callback is
        // skipped, and this method leaves the dialog open.
        if(comboList == null||comboList.size()==0){
            showMsgByHandler(R.string.request_error);
        }else{
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Passes the whole wrapper rather than comboList, so the caller reads the list
                    // from result itself.
                    commonCallBack.run(result);
                }
            };
            handler.post(runnable);
            ProgressDialogWindow.closeByHandler(handler);
        }
    }

    public void refresh() throws Exception{
        super.refresh();
    }

    public void loadMore() throws Exception{
        super.loadMore();
    }
}
