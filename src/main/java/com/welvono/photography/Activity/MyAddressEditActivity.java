/*
 * Form for adding, editing or deleting one delivery address. initData must run before initView: it
 * reads the action, the address index, the JSON-serialized User and the cache URL from the intent.
 * initView then uses the action and index to pick the title and prefill the fields. Saving and
 * deleting both go through MyAddressEditNextButtonOnClickListener, which receives the user, the
 * cache URL, an address, a listener action code and the index.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Domain.Object.Address;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.OnClick.MyAddressEditNextButtonOnClickListener;
import com.welvono.photography.R;

import java.util.ArrayList;

public class MyAddressEditActivity extends CommonActivity {

    /**
     * Holds the Gson JSON of the whole user record, as filled in by MyAddressActivity.
     */
    public static final String INTENT_USER_KEY = "user_key";
    public static final String INTENT_USER_CACHE_URL_KEY = "user_cache_url_key";

    public static final String EDIT_ACTION_KEY = "edit_action_key";
    /**
     * Index into the user's address list; read with a default of -1.
     */
    public static final String EDIT_ADDRESS_KEY = "edit_address_key";

    private EditText nameEditText;
    private EditText mobileEditText;
    private EditText addressEditText;

    private TextView deleteTextView;

    /**
     * Edit mode from EDIT_ACTION_KEY, defaulting to 1 (add) when absent.
     */
    private int action;

    private User cacheUser;
    private ArrayList<Address> oldAddresses;
    private int key;
    private String userCacheUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState, R.layout.my_address_edit_layout);

        // Order matters: initView reads action, key and oldAddresses, which are set here.
        initData();
        initView();
    }

    private void initView() {

        this.nameEditText = (EditText) findViewById(R.id.my_addr_name_id);
        this.mobileEditText = (EditText) findViewById(R.id.my_addr_mobile_id);
        this.addressEditText = (EditText) findViewById(R.id.my_addr_address_id);

        this.deleteTextView = (TextView) findViewById(R.id.my_addr_delete_button_id);

        this.setRightButtonText("下一步");

        // 1: add a new address, otherwise edit an existing one
        if (action == 1){
            this.titleTextView.setText(R.string.my_address_add_title);
            this.deleteTextView.setVisibility(View.GONE);
        } else {
            this.titleTextView.setText(R.string.my_address_edit_title);

            this.deleteTextView.setVisibility(View.VISIBLE);

            // Any action other than 1 reaches this branch, which needs key to be a valid index;
            // with the default -1, get throws IndexOutOfBoundsException.
            this.nameEditText.setText(oldAddresses.get(key).getName());
            this.mobileEditText.setText(oldAddresses.get(key).getMobile());
            this.addressEditText.setText(oldAddresses.get(key).getAddress());

            this.deleteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // -2: delete the address
                    MyAddressEditNextButtonOnClickListener myAddressEditNextButtonOnClickListener = new MyAddressEditNextButtonOnClickListener(
                            activity, context,
                            getProgressDialogSwitchHandler(), cacheUser, userCacheUrl, oldAddresses.get(key), -2, key);

                    // Delete passes the stored address, not the possibly edited form fields.
                    myAddressEditNextButtonOnClickListener.onClick(view);
                }
            });
        }

    }

    private void initData() {

        action = getIntent().getIntExtra(EDIT_ACTION_KEY, 1);
        key = getIntent().getIntExtra(EDIT_ADDRESS_KEY, -1);

        // The TypeToken gives Gson the User type; a missing extra makes fromJson return null, and
        // the next line then throws.
        cacheUser = new Gson().fromJson(getIntent().getStringExtra(MyAddressEditActivity.INTENT_USER_KEY), new TypeToken<User>(){}.getType());
        oldAddresses = cacheUser.getConsignee_address();

        userCacheUrl = getIntent().getStringExtra(MyAddressEditActivity.INTENT_USER_CACHE_URL_KEY);

    }

    @Override
    public void rightButtonOnClick(View view) {

        // A new Address is built from the three fields on every press, with no validation here.
        Address newAddress = new Address();
        newAddress.setName(nameEditText.getText().toString());
        newAddress.setMobile(mobileEditText.getText().toString());
        newAddress.setAddress(addressEditText.getText().toString());

        // Action values other than 1 and 2 keep 0, the same code as the edit case.
        int onClickAction = 0;

        // edit action 1 (add) maps to listener action -1, edit action 2 maps to 0
        if (action == 1){
            onClickAction = -1;
        } else if(action == 2) {
            onClickAction = 0;
        }

        MyAddressEditNextButtonOnClickListener myAddressEditNextButtonOnClickListener = new MyAddressEditNextButtonOnClickListener(
                activity, context,
                getProgressDialogSwitchHandler(), cacheUser, userCacheUrl, newAddress, onClickAction, key
        );

        myAddressEditNextButtonOnClickListener.onClick(view);
    }
}
