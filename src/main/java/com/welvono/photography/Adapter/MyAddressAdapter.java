/*
 * Backs the consignee address list with the given User's address array, read afresh on every call
 * rather than copied. getView fills a row and wires its edit icon to open MyAddressEditActivity
 * for that position. onItemLongClick records the pressed address as the screen's result and passes
 * it to MyAddressEditNextButtonOnClickListener with action -3. Both paths hand on the same user
 * and userCacheUrl, so the edit and save steps work on the list shown here.
 */
package com.welvono.photography.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvono.photography.Activity.MyAddressActivity;
import com.welvono.photography.Activity.MyAddressEditActivity;
import com.welvono.photography.Domain.Object.Address;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.OnClick.MyAddressEditNextButtonOnClickListener;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;

import java.util.ArrayList;

/**
 * 收货地址列表: 每行 姓名, 电话, 地址 和编辑按钮 (打开编辑页). 第一个地址是默认地址;
 * 长按一行把它设为默认 (移到最前并保存), 同时把它作为选中的地址返回.
 */
public class MyAddressAdapter extends BaseAdapter implements AdapterView.OnItemLongClickListener {

    private Activity activity;

    private Context context;

    private User user;

    private String userCacheUrl;

    /**
     * -1 matches no row, since positions start at 0, so by default no edit icon is checked.
     */
    private int selectionItem = -1;

    public MyAddressAdapter(Activity activity, Context context, User user, String userCacheUrl) {
        this.activity = activity;
        this.context = context;
        this.user = user;
        this.userCacheUrl = userCacheUrl;
    }

    private ArrayList<Address> getAddresses() {
        // A user without addresses yields a fresh empty list, so getCount is 0 and the list shows
        // nothing instead of failing.
        return user.getConsignee_address() == null ? new ArrayList<Address>() : user.getConsignee_address();
    }

    /**
     * 选中的行, 它的编辑按钮显示为选中状态
     */
    public void setSelectionItem(int selectionItem) {
        this.selectionItem = selectionItem;
    }

    @Override
    public int getCount() {
        return getAddresses().size();
    }

    @Override
    public Object getItem(int position) {
        return getAddresses().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. Every text, the icon image and the click listener
        // are reset below, so nothing from the address the row showed before carries over.
        View rowView = convertView != null ? convertView
                : View.inflate(context, R.layout.my_address_list_row_layout, null);
        Address address = getAddresses().get(position);
        ((TextView) rowView.findViewById(R.id.addr_name_id)).setText(address.getName());
        ((TextView) rowView.findViewById(R.id.addr_mobile_id)).setText(address.getMobile());
        ((TextView) rowView.findViewById(R.id.addr_address_id)).setText(address.getAddress());

        ImageView editImageView = (ImageView) rowView.findViewById(R.id.addr_edit_image_id);
        editImageView.setImageResource(position == selectionItem ? R.drawable.addr_edit_checked : R.drawable.addr_edit);
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2: edit the address at this position
                Intent intent = new Intent(context, MyAddressEditActivity.class);
                // Gson leaves out transient fields, so confirmPassword and code do not reach the
                // editor.
                intent.putExtra(MyAddressEditActivity.INTENT_USER_KEY, new Gson().toJson(user));
                intent.putExtra(MyAddressEditActivity.INTENT_USER_CACHE_URL_KEY, userCacheUrl);
                intent.putExtra(MyAddressEditActivity.EDIT_ACTION_KEY, 2);
                intent.putExtra(MyAddressEditActivity.EDIT_ADDRESS_KEY, position);
                activity.startActivity(intent);
            }
        });
        return rowView;
    }

    /**
     * 设为默认: -3 把地址移到第一位并保存, 保存后列表页关闭, 返回的选中地址是新的第一个.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Address address = getAddresses().get(position);

        Intent intent = new Intent();
        // The index is 0, not position, because the save below moves this address to the front.
        intent.putExtra(MyAddressActivity.SELECTED_ADDRESS_INDEX_KEY, 0);
        intent.putExtra(MyAddressActivity.SELECTED_ADDRESS_KEY, address);
        // The result is set before the save starts, so it is already in place when the list page
        // closes after saving.
        activity.setResult(MyAddressActivity.resultCode, intent);

        new MyAddressEditNextButtonOnClickListener(activity, context,
                new ProgressDialogHandler(context, null, Looper.getMainLooper()), user, userCacheUrl, address, -3,
                position).onClick(view);
        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click for it.
        return true;
    }
}
