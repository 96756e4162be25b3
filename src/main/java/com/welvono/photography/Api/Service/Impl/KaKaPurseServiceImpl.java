/*
 * Loads wallet (KaKaPurse) data and monthly figures, updates the purse and submits withdrawals.
 * Each query method sends the configured URL and request body through HttpHelper, parses the reply
 * with its own Gson type rather than one registered on the base class, and posts the parsed object
 * to a callback on handler. showPurseInfo and showNowMonthCount close the progress dialog through
 * closeProgressDialog, which shares a static counter in MyCameramanWalletActivity. URL and body
 * must be set on the service before each call.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Activity.MyCameramanWalletActivity;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.Base;
import com.welvono.photography.Domain.Object.KaKaBill;
import com.welvono.photography.Domain.Object.KaKaPurse;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class KaKaPurseServiceImpl extends LeanCloudService<ArrayListResult<ArrayList<KaKaPurse>>> {

    public KaKaPurseServiceImpl(Activity activity, Context context, Handler handler) {
        super(activity, context, handler);
    }


    public KaKaPurseServiceImpl(Activity activity, Context context, Handler handler, boolean cacheable) {
        super(activity, context, handler, cacheable);

        init();
    }


    public KaKaPurseServiceImpl(Activity activity, Context context, Handler handler, boolean cacheable, boolean showLoadingable) {
        super(activity, context, handler, cacheable, showLoadingable);

        init();
    }


    /**
     * Registers nothing, because every method here passes its own TypeToken to Gson.
     */
    private void init() {
    }


    /**
     * Expects a list reply and delivers only its first KaKaPurse; any further elements are
     * ignored.
     */
    public void showPurseInfo(final AbstractBaseService.CommonCallBack purseCallBack) throws Exception{
        ProgressDialogWindow.openByHandler(handler);
        this.response = HttpHelper.getHttpResponseAsString(this.getUrl(), this.getRequestbodyString());
        this.result = new Gson().fromJson(this.response, new TypeToken<ArrayListResult<ArrayList<KaKaPurse>>>() {
        }.getType());
        // A missing or empty list is reported as an error, because element 0 is read afterwards.
        if(this.result == null || this.result.getResults() == null || this.result.getResults().size()==0){
            showMsgByHandler(R.string.request_error);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    purseCallBack.run(result.getResults().get(0));
                }
            });
            closeProgressDialog(handler);
        }
    }


    /**
     * Parses the reply as a single KaKaPurse, not a list, and closes the dialog directly without
     * touching the shared counter.
     */
    public void showWithDrawPurseInfo(final AbstractBaseService.CommonCallBack purseCallBack) throws Exception {
        ProgressDialogWindow.openByHandler(handler);
        this.response = HttpHelper.getHttpResponseAsString(this.getUrl(), this.getRequestbodyString());
        final KaKaPurse kaKaPurse = new Gson().fromJson(this.response, new TypeToken<KaKaPurse>() {
        }.getType());
        if(kaKaPurse == null){
            showMsgByHandler(R.string.request_error);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    purseCallBack.run(kaKaPurse);
                }
            });
            ProgressDialogWindow.closeByHandler(handler);
        }
    }


    /**
     * Opens no dialog itself, but on success closes both the pull-to-refresh indicator and,
     * through the counter, the progress dialog.
     */
    public void showNowMonthCount(final AbstractBaseService.CommonCallBack purseCallBack) throws Exception {
        this.response = HttpHelper.getHttpResponseAsString(this.getUrl(), this.getRequestbodyString());
        final Count count = new Gson().fromJson(this.response, new TypeToken<Count>() {
        }.getType());
        if(count == null){
            showMsgByHandler(R.string.request_error);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    purseCallBack.run(count);
                }
            });
            ProgressDialogWindow.closePullToRefreshLoadingByHandler(handler);
            closeProgressDialog(handler);
        }
    }


    /**
     * 关闭进度条的对话框
     *
     * @param handler
     */
    private void closeProgressDialog(Handler handler) {
        // The counter is static and shared by every instance. If ALL_THREAD_NUMBER is 2 when two
        // requests start, the first finished call leaves 1, and only the second reaches 0 and
        // closes the dialog.
        MyCameramanWalletActivity.ALL_THREAD_NUMBER -= 1;
        if (MyCameramanWalletActivity.ALL_THREAD_NUMBER == 0) {
            ProgressDialogWindow.closeByHandler(handler);
        }
    }


    /**
     * Delegates the request to the base update; a null updateResult skips the callback.
     */
    public void updatePurse(final AbstractBaseService.CommonCallBack commonCallBack) throws Exception {
        super.update();
        if(updateResult != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    commonCallBack.run(updateResult);
                }
            });
            ProgressDialogWindow.closeByHandler(handler);
        }
     }


    /**
     * Reply shape for showNowMonthCount: the inherited KaKaBill list plus a count total, which
     * Gson leaves null when the reply has no count field.
     */
    public class Count extends ArrayListResult<ArrayList<KaKaBill>> {
        private Float count;

        public Float getCount() {
            return count;
        }

        public void setCount(Float count) {
            this.count = count;
        }
    }


    /**
     * Runs two requests in order. First it POSTs to the currently configured URL and body. If that
     * reply parses, it updates the purse using purseUrl and purseRequestBodyString. The withdrawal
     * request must therefore be configured before this call, and afterwards the service points at
     * the purse URL.
     */
    public void withDraw(String purseUrl, String purseRequestBodyString) throws Exception {
        this.response = HttpHelper.getHttpResponseAsStringUsingPOST(this.getUrl(), this.getRequestbodyString());
        Base base = new Gson().fromJson(this.response, new TypeToken<Base>() {
        }.getType());
        // Any parsed Base counts as success; its fields are not checked.
        if(base != null) {
            super.setUrl(purseUrl);
            super.setRequestbodyString(purseRequestBodyString);
            super.update();
            // update() has shown the error when the purse was not saved.
            if (updateResult == null) {
                return;
            }
            // On success, the toast and the finish call run on handler's thread, closing the
            // activity the base service holds.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(getContext(), "提现成功我们会尽快为您处理");
                    getActivity().finish();
                }
            });
            ProgressDialogWindow.closeByHandler(handler);
        }else{
            showMsgByHandler(R.string.request_error);
        }
    }

}
