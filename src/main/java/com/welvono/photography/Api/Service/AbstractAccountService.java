/*
 * Declares the account operations (signing in and out, registering, recovering a password,
 * fetching the current user) on a LeanCloudService typed to User. Each operation is an empty
 * method here, so subclasses override the ones they need. The constructors pass their arguments
 * unchanged to the superclass.
 */
package com.welvono.photography.Api.Service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.welvono.photography.Domain.Object.User;

/**
 * 
 * 
 * 账号管理
 */

public abstract class AbstractAccountService extends LeanCloudService<User> {

    public AbstractAccountService(Activity activity, Context context,
            Handler handler) {
        super(activity, context, handler);
    }

    public AbstractAccountService(Activity activity, Context context,
            Handler handler, boolean cacheable) {
        super(activity, context, handler, cacheable);
    }

    public AbstractAccountService(Activity activity, Context context,
            Handler handler, boolean cacheable, boolean showLoadingable) {
        super(activity, context, handler, cacheable, showLoadingable);
    }

    public void login(String userName, String password) {

    }

    public void regist(User user) {

    }

    public void logout() {

    }

    public void forgetPassword() {

    }

    /**
     * Declared to throw Exception even though this body is empty, so every caller must handle it;
     * the callback receives the result as a plain Object.
     */
    public void getUserInfo(AbstractBaseService.CommonCallBack queryUserCallBack) throws Exception {

    }

}
