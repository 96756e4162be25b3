/*
 * Fetches a list of KaKaCombo records and passes them to a callback, leaving refresh and loadMore
 * to the base class. init registers the list type. showList runs the base list request first, then
 * checks the parsed list itself.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaCombo;
import com.welvono.photography.R;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class WeiJuServiceImpl extends LeanCloudService<ArrayListResult<ArrayList<KaKaCombo>>> {
    public WeiJuServiceImpl(Activity activity, Context context, Handler handler) {
        super(activity, context, handler);
        init();
    }

    public WeiJuServiceImpl(Activity activity, Context context, Handler handler, boolean cacheable) {
        super(activity, context, handler, cacheable);
        init();
    }

    public WeiJuServiceImpl(Activity activity, Context context, Handler handler, boolean cacheable, boolean showLoadingable) {
        super(activity, context, handler, cacheable, showLoadingable);
        init();
    }

    private void init() {
        super.setGsonTypeToken(new TypeToken<ArrayListResult<ArrayList<KaKaCombo>>>() {
        }.getType());
    }

    @Override
    public void showList(final AbstractBaseService.CommonCallBack commonCallBack) throws Exception {
        super.showList();
        // super.showList has shown the error when nothing was parsed
        if(result == null){
            return;
        }
        ArrayList<KaKaCombo> kaKaCombos = result.getResults();
        // Both a null and an empty list are reported as request_error, so the callback only ever
        // sees at least one combo.
        if(kaKaCombos == null || kaKaCombos.size() == 0){
            showMsgByHandler(R.string.request_error);
        }else{
            // The runnable reads the result field when it runs, not the local kaKaCombos, so the
            // callback receives the whole ArrayListResult.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    commonCallBack.run(result);
                }
            };
            handler.post(runnable);
            ProgressDialogWindow.closeByHandler(handler);
        }
    }


    /**
     * refresh and loadMore only forward to LeanCloudService, so any change to their behaviour
     * belongs there.
     */
    @Override
    public void refresh() throws Exception {
        super.refresh();
    }

    @Override
    public void loadMore() throws Exception {
        super.loadMore();
    }


}
