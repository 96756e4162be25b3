// Stand-in for the WeChat SDK factory: the client it makes sends nothing, so nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {

    /** The last request passed to sendReq (read by tests). */
    public static BaseReq lastReq;

    /**
     * Answer the next handleIntent delivers to its handler, once; set only by a test (a PayResp with
     * errCode 0 = paid, -2 = cancelled). When unset, handleIntent delivers nothing.
     */
    public static BaseResp nextResp;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi();
    }

    private static class StandInApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return appId != null;
        }

        /** Records the request; no WeChat app receives it, so it is reported as not sent. */
        @Override
        public boolean sendReq(BaseReq req) {
            lastReq = req;
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp = nextResp;
            if (resp == null || handler == null) {
                return false;
            }
            nextResp = null;
            handler.onResp(resp);
            return true;
        }
    }
}
