/*
 * Saves the user's consignee address list to the server after one edit chosen by action: append,
 * update, delete or move-to-front. The constructor takes the cached user's address list, creating
 * and attaching an empty list if there is none, so add, set and remove change that cached user in
 * place. resetOrder attaches a new list instead. The whole list is serialized into a JSON body and
 * sent from a background thread. On success the whole cached user is written to shared preferences
 * under userCacheUrl and the activity finishes.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.welvono.photography.Api.Service.Impl.MyAddressServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.Address;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.welvono.photography.Util.SharedPreferencesUtil;

import java.util.ArrayList;

public class MyAddressEditNextButtonOnClickListener implements View.OnClickListener {

    private Activity activity;

    private Context context;

    private User cacheUser;

    private String userCacheUrl;

    private ArrayList<Address> oldAddresses;

    private Address newAddress;

    private Handler progressDialogSwitchHandler;

    /**
     * Selects the edit: -3 moves newAddress to the front, -2 deletes, -1 appends, and any other
     * value replaces the entry at key.
     */
    private int action;

    /**
     * Position in the address list used by update, delete and reorder; append ignores it.
     */
    private int key;

    public MyAddressEditNextButtonOnClickListener(Activity activity, Context context,
            Handler progressDialogSwitchHandler, User cacheUser, String userCacheUrl,
            Address address, int action, int key) {
        this.activity = activity;

        this.context = context;

        this.cacheUser = cacheUser;

        this.userCacheUrl = userCacheUrl;

        // The list is kept by reference, so later edits appear in cacheUser when the success
        // callback serializes it.
        this.oldAddresses = cacheUser.getConsignee_address();

        if (null == this.oldAddresses) {
            this.oldAddresses = new ArrayList<Address>();
            cacheUser.setConsignee_address(this.oldAddresses);
        }

        this.newAddress = address;

        this.progressDialogSwitchHandler = progressDialogSwitchHandler;

        this.action = action;

        this.key = key;

    }

    @Override
    public void onClick(View v) {

        // Values of -2 and below (delete and reorder) skip field validation. Values of -1 and up
        // need name, mobile and address to be filled in.
        if (this.action <= -2) {
            // do nothing
        } else {
            if (!this.checkParams()) {
                return;
            }
        }

        switch (this.action) {
            case -3:// reset order
                this.resetOrder();
                break;
            case -2:// delete
                this.deleteAddress();
                break;
            case -1: // add
                this.addAddress();
                break;
            default:// update
                this.updateAddress();
                break;
        }

    }

    /**
     * Checks name, then mobile, then address, and toasts only the first empty one. Returns true
     * only when all three are non-empty.
     */
    private boolean checkParams() {

        boolean valid = false;

        if (StringUtils.isEmpty(this.newAddress.getName())) {

            ToastUtils.show(context, R.string.my_addr_name_is_empty_error);

        } else if (StringUtils.isEmpty(this.newAddress.getMobile())) {

            ToastUtils.show(context, R.string.my_addr_mobile_is_empty_error);

        } else if (StringUtils.isEmpty(this.newAddress.getAddress())) {

            ToastUtils.show(context, R.string.my_addr_address_is_empty_error);

        } else {

            valid = true;
        }

        return valid;

    }

    private void addAddress() {

        this.oldAddresses.add(newAddress);

        String requestBodyString = getRequestBodyString(this.oldAddresses);

        sendRequest(requestBodyString);

    }

    private void updateAddress() {

        // set throws IndexOutOfBoundsException on the calling thread if key is not a current
        // index, and this happens before any request is built.
        this.oldAddresses.set(key, newAddress);

        String requestBodyString = getRequestBodyString(this.oldAddresses);

        sendRequest(requestBodyString);
    }

    private void deleteAddress() {

        // key is an int, so this is remove(int index): it removes by position, not by matching an
        // Address object.
        this.oldAddresses.remove(this.key);

        String requestBodyString = getRequestBodyString(this.oldAddresses);

        sendRequest(requestBodyString);
    }

    /**
     * Builds a new list with newAddress first, followed by every old entry except the one at key.
     * Example: old [A, B, C], key 1 and newAddress B2 give [B2, A, C]. The new list replaces the
     * cached user's list, and oldAddresses still refers to the old one.
     */
    private void resetOrder() {

        ArrayList<Address> resetAddresses = new ArrayList<Address>();

        resetAddresses.add(this.newAddress);

        int addressesLen = this.oldAddresses.size();

        for (int i = 0; i < addressesLen; i++) {

            if (this.key == i) {
                continue;
            }

            resetAddresses.add(this.oldAddresses.get(i));
        }

        this.cacheUser.setConsignee_address(resetAddresses);

        String requestBodyString = getRequestBodyString(resetAddresses);

        sendRequest(requestBodyString);

    }

    private String getRequestBodyString(ArrayList<Address> addresses) {
        // Wraps the JSON array in an object under consignee_address; two addresses yield
        // {"consignee_address":[{...},{...}]}.
        return "{\"consignee_address\":" + new Gson().toJson(addresses) + "}";
    }

    private void sendRequest(final String requestBodyString) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MyAddressServiceImpl myAddressService = new MyAddressServiceImpl(activity,
                            context,
                            progressDialogSwitchHandler);

                    // The request goes to the user registration URL plus "/" plus the current
                    // account's objectId, which addresses that user's record.
                    myAddressService.setUrl(UrlFactory.getUserRegistUrl() + "/"
                            + MyApplication.getInstance()
                            .getCurrentAccountData("objectId"));

                    myAddressService.setRequestbodyString(requestBodyString);

                    myAddressService.updateUserAddress(new MyAddressServiceImpl.CallBack() {
                        @Override
                        public void run(User user) {

                            /**
                             * save cache
                             */
                            SharedPreferencesUtil.saveCache(context, userCacheUrl,
                                    new Gson().toJson(cacheUser));

                            // The activity finishes only after the edited cached user has been
                            // stored locally.
                            activity.finish();
                        }
                    });
                } catch (Exception e) {
                    // On an exception, newAddress becomes a blank Address and the progress dialog
                    // is closed through the handler. Changes already made to the in-memory address
                    // list are not undone.
                    newAddress = new Address();

                    e.printStackTrace();

                    ProgressDialogWindow.closeByHandler(progressDialogSwitchHandler);
                }

            }
        };
        // 在后台线程中调用接口。
        NetworkUtilities.performOnBackgroundThread(runnable);
    }
}
