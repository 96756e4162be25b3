/*
 * Lets AccountManager handle accounts of this app's type. The Authenticator is built in onCreate,
 * before any bind, and onBind hands out its binder. Of its callbacks, only addAccount returns a
 * result, an intent for LoginActivity; the rest return null.
 */
package com.welvono.photography.Domain;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.welvono.photography.Activity.LoginActivity;

/**
 * 帐号类型 com.welvono.photography 的验证服务 (res/xml/authenticator.xml), AccountManager 为本应用
 * 添加帐号时需要它. 从系统设置添加帐号时打开登录页.
 */
public class AuthenticatorService extends Service {

    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every binding client gets the binder of the one authenticator created for this service
        // instance.
        return authenticator.getIBinder();
    }

    private static class Authenticator extends AbstractAccountAuthenticator {

        private final Context context;

        Authenticator(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                String authTokenType, String[] requiredFeatures, Bundle options) {
            Bundle bundle = new Bundle();
            // Returning KEY_INTENT makes AccountManager start LoginActivity instead of adding an
            // account here. The response rides along under KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, so
            // the login screen can report the outcome back to whoever asked.
            bundle.putParcelable(AccountManager.KEY_INTENT, new Intent(context, LoginActivity.class)
                    .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response));
            return bundle;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                String[] features) {
            return null;
        }
    }

}
