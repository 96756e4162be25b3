/*
 * Handles the login button: each click finds the user name and password fields, copies their text,
 * and starts a login on a background thread only if both are non-empty. The two field references
 * are cached once both have been found. userName and password are instance fields that the
 * background runnable reads when it runs. The handler given to the constructor is passed unchanged
 * to each AccountServiceImpl the listener creates.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.welvono.photography.Api.Service.Impl.AccountServiceImpl;
import com.welvono.photography.Listener.Base;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;

public class LoginButtonOnClickListener extends Base implements View.OnClickListener{
    private static final String TAG = LoginButtonOnClickListener.class.getCanonicalName();
    private EditText userNameEditText;
    private EditText passwordEditText;
    private String userName;
    private String password;
    private Handler handler;

    public LoginButtonOnClickListener(Activity activity, Context context, Handler handler){
        super(activity,context);
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // checkParams dereferences both fields without a null check, so login_user_name and
        // login_user_password must both exist in the activity's layout.
        initView();
        if (checkParams()) {
            submit();
        }
    }

    private void initView(){
        // If either reference is null, both lookups run again, so the pair is always fetched
        // together.
        if(null == userNameEditText || passwordEditText == null){
            userNameEditText = (EditText) getActivity().findViewById(R.id.login_user_name);
            passwordEditText = (EditText) getActivity().findViewById(R.id.login_user_password);
        }
    }

    /**
     * Copies the current field text into userName and password, which the background runnable
     * reads when it runs. An empty field shows its toast and returns false.
     */
    private boolean checkParams(){
        userName = userNameEditText.getText().toString();
        password = passwordEditText.getText().toString();

        if(StringUtils.isEmpty(userName)){
            ToastUtils.show(getContext(), getActivity().getString(R.string.user_name_empty_error));
            return false;
        }else if(StringUtils.isEmpty(password)){
            ToastUtils.show(getContext(),getActivity().getString(R.string.password_empty_error));
            return false;
        }
        return true;
    }

    private void submit(){
        // A new AccountServiceImpl is built inside the runnable on every valid click, so both its
        // construction and the login call happen off the UI thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AccountServiceImpl accountService = new AccountServiceImpl(getActivity(),getContext(),handler);
                accountService.login(userName,password);
            }
        };
        NetworkUtilities.performOnBackgroundThread(runnable);
    }
}
