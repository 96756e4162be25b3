/*
 * Loads the current User and saves address changes for that user. init registers User as the Gson
 * type, and the base class showList and update do the network work. Both methods call their
 * CallBack directly on the calling thread rather than through handler. A callback that touches
 * views therefore needs the caller to be on the main thread.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.Address;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class MyAddressServiceImpl extends LeanCloudService<User> {
    private static final String TAG = MyAddressServiceImpl.class.getCanonicalName();
    private ArrayList<Address> addresses;


    public MyAddressServiceImpl(Activity activity, Context context, Handler handler) {
        super(activity, context, handler);

        init();
    }



    public MyAddressServiceImpl(Activity activity, Context context, Handler handler, boolean cacheable) {
        super(activity, context, handler, cacheable);

        init();
    }


    public MyAddressServiceImpl(Activity activity, Context context, Handler handler, boolean cacheable, boolean showLoadingable) {
        super(activity, context, handler, cacheable, showLoadingable);

        init();
    }



    private void init() {
        super.setGsonTypeToken(new TypeToken<User>() {
        }.getType());
    }


    public void showUserAddressList(final CallBack callBack) throws Exception {
        super.showList();
        // Only a null result is an error; the whole User goes to the callback.
        if(result == null){
            showMsgByHandler(R.string.request_error);
        }else{
            callBack.run(result);
            ProgressDialogWindow.closeByHandler(handler);
        }
    }

    public void updateUserAddress(final CallBack callBack) throws Exception {
        // The stored session token is put on HttpHelper before update runs, since update sends the
        // request.
        HttpHelper.setSessionToken(MyApplication.getInstance().getCurrentAccountData("sessionToken"));
        // Logs only whether a token is present, never its value.
        Log.d(TAG, "session token set: " + (HttpHelper.getSessionToken() != null));
        super.update();
        if(updateResult != null){
            // Passes null, so the callback learns only that the save succeeded.
            callBack.run(null);
            ProgressDialogWindow.closeByHandler(handler);
        }
    }





    public interface CallBack {
        /**
         * 回调函数
         */
        public void run(User result);
    }



}
