/*
 * Fetches a list of users and submits a photography order. showUserList calls sendRequest, which
 * posts the configured URL and body, rewrites the raw reply text so Gson can parse it into the
 * inherited result field, and then hands the user list to a callback through handler. submitOrder
 * chains three requests: a counter record is created first, its id is attached to the trade, the
 * trade is posted, and on success a background request locks the worker's dates while the payment
 * screen opens. The trade post and the date lock run through
 * NetworkUtilities.performOnBackgroundThread, and their results reach the UI through handler.
 */
package com.welvono.photography.Api.Service.Impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Activity.OrderPayActivity;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.Base;
import com.welvono.photography.Domain.Object.KaKaCounter;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class GoBuyServiceImpl extends LeanCloudService<ArrayListResult<ArrayList<User>>> {

    private static final String TAG=GoBuyServiceImpl.class.getCanonicalName();
    /**
     * Read by the posted runnable when it runs, not when it is posted, so a second showUserList
     * call before then would hand the newer list to the first callback.
     */
    private ArrayList<User> users;

    public GoBuyServiceImpl(Activity activity,Context context, Handler handler){
        super(activity,context,handler);
        init();
    }

    public GoBuyServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable){
        super(activity,context,handler,cacheable);
        init();
    }

    public GoBuyServiceImpl(Activity activity,Context context, Handler handler, boolean cacheable, boolean showLoadingable){
        super(activity,context,handler,cacheable,showLoadingable);
        init();
    }

    private void init(){
        // Gson needs the full generic type at runtime, because erasure drops it; sendRequest reads
        // this token back through getGsonTypeToken.
        super.setGsonTypeToken(new TypeToken<ArrayListResult<ArrayList<User>>>(){}.getType());
    }

    /**
     * Blocks the calling thread for the POST and needs the URL and request body set beforehand. A
     * null or empty list shows request_error, and this method closes the progress dialog only on
     * the success branch.
     */
    public void showUserList(final CommonCallBack commonCallBack) throws Exception{
        sendRequest();

        // result is null when Gson gets an empty reply, so both cases end in the error message.
        users = result == null ? null : result.getResults();
        if(users == null||users.size()==0){
            showMsgByHandler(R.string.request_error);
        }else{
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    commonCallBack.run(users);
                }
            };
            handler.post(runnable);
            ProgressDialogWindow.closeByHandler(handler);
        }
    }

    public void sendRequest() throws Exception {
        response =  HttpHelper.getHttpResponseAsStringUsingPOST(getUrl(),
                getRequestbodyString());

        Log.d(TAG,"response : "+response);

        // String.replace swaps every literal occurrence, so an array wrapped as {"result":[ is
        // parsed under the results key instead.
        response = response.replace("{\"result\":[", "{\"results\":[");

        // These three rewrites turn nested JSON strings into nested objects: {"a":"{\"b\":1}"}
        // becomes {"a":"{"b":1}"}, then {"a":{"b":1}"}, then {"a":{"b":1}}.
        response=response.replaceAll("\\\\\"","\"");
        response=response.replaceAll("\"\\{","\\{");
        response=response.replaceAll("\\}\"","\\}");

        Log.d(TAG,"format response: "+response);

        Gson gson = new Gson();
        result= gson.fromJson(response,super.getGsonTypeToken());
    }

    /**
     * Returns as soon as the counter request starts; every later step happens in callbacks.
     * workerTimeLockDates is pasted into the lock body as raw text, so it must already be a JSON
     * array.
     */
    public void submitOrder(final KaKaTrade kaKaTrade, final String productName, final String workerTimeLockDates)throws Exception{
        // A separate service with caching and its own loading dialog turned off, so the counter
        // call only supplies an id.
        CounterServiceImpl counterService = new CounterServiceImpl(getActivity(),getContext(),handler,false,false);

        counterService.setUrl(UrlFactory.getCounter());
        counterService.setRequestbodyString("{}");

        counterService.addCounter(new CounterServiceImpl.AddCounterCallBack() {

            @Override
            public void run(Base countBase) {
                KaKaCounter kaKaCounter = new KaKaCounter();
                kaKaCounter.setObjectId(countBase.getObjectId());

                ArrayList<User> users = new ArrayList<>();
                // The trade's user list is replaced by a single entry, the master user.
                users.add(kaKaTrade.getMaster_user());
                kaKaTrade.setUser(users);

                // The counter travels with the trade as a reference that holds both the new
                // objectId and the class name.
                kaKaCounter.setClassName("kaka_counter");
                kaKaTrade.setCounter(kaKaCounter);

                Gson gson = new Gson();
                final String requestBodyString = gson.toJson(kaKaTrade);

                Log.d(TAG, "submit order request body string  : " + requestBodyString);

                final Runnable runnable = new Runnable() {
                    public void run() {
                        try {
                            // Writes the shared response field of this service, the same field
                            // that sendRequest uses.
                            response =  HttpHelper.getHttpResponseAsStringUsingPOST(UrlFactory.getKaKaTrade(),requestBodyString);

                        } catch (Exception e) {
                            e.printStackTrace();
                            showMsgByHandler(R.string.request_error);
                            // On a network failure the chain stops here: no trade id is set and
                            // neither the date lock nor the payment screen runs.
                            return;
                        }

                        Gson gson = new Gson();
                        Base base = gson.fromJson(response, new TypeToken<Base>() {
                        }.getType());

                        if (base == null) {
                            showMsgByHandler(R.string.request_error);
                        } else {
                            ProgressDialogWindow.closeByHandler(handler);
                            // The trade now carries its server id, so the payment screen receives
                            // the saved record.
                            kaKaTrade.setObjectId(base.getObjectId());

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Runnable lockTimeRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // With worker id w1 and dates ["d1"], the body is
                                                // {"user_id":"w1","unlock_dates":[],"lock_dates":["d1"],"mode":"sync","action":"lock"}.
                                                // A failure here is only printed, and the payment
                                                // screen opens whether the lock succeeds or not.
                                                HttpHelper.getHttpResponseAsStringUsingPOST(
                                                        UrlFactory.getKaKaPreorderTimeSure(),
                                                        "{"+"\"user_id\":" + "\"" + kaKaTrade.getWorker().getObjectId() + "\""+",\"unlock_dates\":[],\"lock_dates\":"+workerTimeLockDates
                                                                +","+"\"mode\":\"sync\",\"action\":\"lock\"}");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    };

                                    // The lock runs in parallel with starting the payment screen;
                                    // nothing waits for it.
                                    NetworkUtilities.performOnBackgroundThread(lockTimeRunnable);

                                    ProgressDialogWindow.closeByHandler(handler);

                                    Intent intent = new Intent(getContext(), OrderPayActivity.class);
                                    intent.putExtra("kaka_trade_key", kaKaTrade);
                                    intent.putExtra("title_name_key",productName);

                                    getActivity().startActivity(intent);
                                }
                            });
                        }
                    }

                };
                NetworkUtilities.performOnBackgroundThread(runnable);
            }
        });
    }
}
