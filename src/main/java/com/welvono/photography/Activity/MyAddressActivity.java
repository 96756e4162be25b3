/*
 * Lists the current user's delivery addresses and lets the user either pick one, which is returned
 * to the caller, or open MyAddressEditActivity to add one. Data is reloaded in onResume, so
 * returning from the edit screen refreshes the list. initData fetches the user record on a
 * background thread through MyAddressServiceImpl. Its callback keeps the address list and builds
 * the edit intent, then posts the UI work to the progress-dialog handler, which installs the
 * adapter, the click listeners and the preselected row. The add button stays hidden until this
 * data has arrived.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welvono.photography.Adapter.MyAddressAdapter;
import com.welvono.photography.Api.Service.Impl.MyAddressServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.Address;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.util.ArrayList;

public class MyAddressActivity extends CommonActivity {


    /**
     * 收货地址
     */
    public static final String SELECTED_ADDRESS_KEY = "selected_address_key";
    /**
     * Read on entry to preselect a row and written into the result to report the chosen row.
     */
    public static final String SELECTED_ADDRESS_INDEX_KEY = "selected_address_index_key";
    /**
     * Passed to setResult when an address is picked, instead of RESULT_OK, so callers must check
     * for 1000.
     */
    public static final int resultCode = 1000;

    private ProgressDialogHandler myAddressServiceImplProgressDialogHandler;
    private MyAddressServiceImpl myAddressServiceImpl;

    /**
     * 地址列表
     */
    private ListView addressListView;
    private MyAddressAdapter myAddressAdapter;

    private LinearLayout addAddressLinearLayout;

    private ArrayList<Address> myAddresses;
    /**
     * Cache URL reported by the service after loading; handed to both the adapter and the edit
     * screen.
     */
    private String userCacheUrl = "";

    private Intent myIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState, R.layout.my_address_list_layout,
                R.string.my_address_title);

        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so each return from the
        // edit screen starts a new fetch and rebuilds the adapter.
        initData();
    }

    private void initView() {

        addAddressLinearLayout = (LinearLayout) findViewById(R.id.addr_address_add_button_id);
        addressListView = (ListView) findViewById(R.id.addr_address_list_id);

        // Hidden until the load callback shows it, so it cannot be tapped before myIntent exists.
        addAddressLinearLayout.setVisibility(View.GONE);
    }

    private void initData() {

        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {

                    // Each load creates a fresh handler and service instance.
                    myAddressServiceImplProgressDialogHandler = MyAddressActivity.this
                            .getProgressDialogSwitchHandler();

                    myAddressServiceImpl = new MyAddressServiceImpl(activity, context,
                            myAddressServiceImplProgressDialogHandler, true, true);
                    // The URL is the user resource: the register URL, "/", then the current
                    // objectId, so the response is the user record that holds the consignee
                    // addresses.
                    myAddressServiceImpl
                            .setUrl(UrlFactory.getUserRegistUrl()
                                    + "/"
                                    + MyApplication
                                    .getInstance()
                                    .getCurrentAccountData(
                                            "objectId"));
                    myAddressServiceImpl.setRequestbodyString(null);
                    myAddressServiceImpl
                            .showUserAddressList(new MyAddressServiceImpl.CallBack() {

                                @Override
                                public void run(final User user) {

                                    // getCacheUrl is read only after the load, once the service
                                    // has a value to report.
                                    userCacheUrl = myAddressServiceImpl.getCacheUrl();
                                    myAddresses = user.getConsignee_address();

                                    myIntent = new Intent(context,
                                            MyAddressEditActivity.class);

                                    // The whole user is sent to the edit screen as Gson JSON, and
                                    // that screen parses it back to change its address list.
                                    myIntent.putExtra(MyAddressEditActivity.INTENT_USER_KEY,
                                            new Gson().toJson(user));
                                    myIntent.putExtra(MyAddressEditActivity.INTENT_USER_CACHE_URL_KEY,
                                            userCacheUrl);


                                    // Posted through the progress-dialog handler, so the view work
                                    // runs on that handler's thread rather than on the thread the
                                    // callback arrived on.
                                    Runnable r = new Runnable() {
                                        @Override
                                        public void run() {

                                            addAddressLinearLayout.setVisibility(View.VISIBLE);
                                            myAddressAdapter = new MyAddressAdapter(
                                                    activity, context, user, userCacheUrl);
                                            addressListView.setAdapter(myAddressAdapter);
                                            addressListView.setOnItemLongClickListener(myAddressAdapter);

                                            // -1 when the caller passed no index, in which case no
                                            // row is preselected.
                                            int defaultSelectedPosition = MyAddressActivity.this.getIntent().getIntExtra(SELECTED_ADDRESS_INDEX_KEY, -1);

                                            if (defaultSelectedPosition > -1){
                                                myAddressAdapter.setSelectionItem(defaultSelectedPosition);
                                                myAddressAdapter.notifyDataSetInvalidated();
                                            }

                                            addAddressLinearLayout.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // 1: add a new address
                                                    myIntent.putExtra(MyAddressEditActivity.EDIT_ACTION_KEY, 1);
                                                    // No EDIT_ADDRESS_KEY is put, so the edit screen
                                                    // reads its default of -1.
                                                    startActivity(myIntent);
                                                }
                                            });

                                            addressListView
                                                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent,
                                                                                View view, int position,
                                                                                long id) {

                                                            // Marks the tapped row, returns its index and the
                                                            // matching Address from myAddresses, then closes;
                                                            // the adapter was built from the same user, so
                                                            // positions line up.
                                                            myAddressAdapter.setSelectionItem(position);
                                                            myAddressAdapter.notifyDataSetInvalidated();

                                                            Intent intent = new Intent();
                                                            intent.putExtra(SELECTED_ADDRESS_INDEX_KEY, position);
                                                            intent.putExtra(SELECTED_ADDRESS_KEY, myAddresses.get(position));

                                                            MyAddressActivity.this.setResult(resultCode, intent);

                                                            MyAddressActivity.this.finish();
                                                        }
                                                    });
                                        }
                                    };

                                    myAddressServiceImplProgressDialogHandler.post(r);
                                }

                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure only the dialog is closed; no list is shown and the add button
                    // stays hidden.
                    ProgressDialogWindow
                            .closeByHandler(myAddressServiceImplProgressDialogHandler);
                }

            }
        };

        NetworkUtilities.performOnBackgroundThread(r);
    }


}
