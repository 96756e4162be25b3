/*
 * Lets the user edit one trade record's album settings: three on/off flags and its list of
 * co-shooter users. The record arrives as JSON in an intent extra. initData parses it into
 * kaKaTrade, showAuth sets the three switches from its "open" string, and showTogether spreads the
 * users over four column layouts and adds an add button. Adding a user looks the account up by
 * phone number on a background thread. A long press removes a user. The confirm button sends the
 * flags and user pointers as an update, and when that succeeds a counter's "friend" field is set
 * to the user count.
 */
package com.welvono.photography.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.AccountServiceImpl;
import com.welvono.photography.Api.Service.Impl.CounterServiceImpl;
import com.welvono.photography.Api.Service.Impl.KaKaTradeServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.Plugin.SwitchButton.SwitchButton;
import com.welvono.photography.R;
import com.welvono.photography.Util.AlertWindow;
import com.welvono.photography.Util.Net.HttpHelper;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.net.URLEncoder;
import java.util.ArrayList;

public class UserPhotoAlbumSettingActivity extends CommonActivity {

    private LinearLayout togetherListRootLinearLayout;

    private LinearLayout togetherList1LinearLayout;
    private LinearLayout togetherList2LinearLayout;
    private LinearLayout togetherList3LinearLayout;
    private LinearLayout togetherList4LinearLayout;

    private SwitchButton allowZanSwitchButton;
    private SwitchButton allowCommentSwitchButton;
    private SwitchButton allowZhuanFaSwitchButton;
    /**
     * Holds the three flags as "1" or "0" strings; the submit button joins them in the order zan,
     * comment, zhuanfa to form the "open" value.
     */
    private PhotoAlbumAuth photoAlbumAuth = new PhotoAlbumAuth();

    /**
     * Parsed once from the intent. Its user list is changed in place by the add and remove flows
     * and read again on submit and for the counter update.
     */
    private KaKaTrade kaKaTrade;

    /**
     * Stays null until the first showTogether call. After that it holds the add-button row
     * inflated by the latest call.
     */
    private LinearLayout rowAddTogetherButtonLinearLayout;
    /**
     * Holds the latest add-account dialog so that MyQueryUsersCallBack can dismiss it after a user
     * is added.
     */
    private Dialog dialog;

    /**
     * Intent extra key whose value must be a KaKaTrade serialized as JSON.
     */
    public static final String INTENT_TRADE_KEY = "trade_key";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields are assigned before the base class's onCreate runs, so they are already set
        // while it inflates the layout and sets the title.
        activity = this;
        context = this;
        super.onCreate(savedInstanceState, R.layout.user_photo_album_setting_layout, R.string.user_photo_album_setting_title);
        // initView must come first, because initData calls showAuth and showTogether, which use
        // the switches and column layouts found here.
        initView();
        initData();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // The right title-bar button submits the whole setting: flags and user list together.
        rightButtonTextView.setText("确定");
        rightButtonTextView.setOnClickListener(new UpdatePhotoAlbumSettingSubmitButtonOnClickListener());

        togetherListRootLinearLayout = (LinearLayout) findViewById(R.id.user_phone_album_together_list_root_id);

        togetherList1LinearLayout = (LinearLayout) findViewById(R.id.user_together_list_1_id);
        togetherList2LinearLayout = (LinearLayout) findViewById(R.id.user_together_list_2_id);
        togetherList3LinearLayout = (LinearLayout) findViewById(R.id.user_together_list_3_id);
        togetherList4LinearLayout = (LinearLayout) findViewById(R.id.user_together_list_4_id);

        allowZanSwitchButton = (SwitchButton) findViewById(R.id.user_phone_album_setting_allow_zan_switch_button_id);
        allowCommentSwitchButton = (SwitchButton) findViewById(R.id.user_phone_album_setting_allow_comment_switch_button_id);
        allowZhuanFaSwitchButton = (SwitchButton) findViewById(R.id.user_phone_album_setting_allow_zhuanfa_switch_button_id);

        // Each switch listener keeps the matching flag in photoAlbumAuth and the switch label in
        // step with the checked state. These flags are what the submit button sends.
        allowZanSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    photoAlbumAuth.setZan("1");
                    buttonView.setText("开启");
                } else {
                    photoAlbumAuth.setZan("0");
                    buttonView.setText("关闭");
                }
            }
        });
        allowCommentSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    photoAlbumAuth.setComment("1");
                    buttonView.setText("开启");
                } else {
                    photoAlbumAuth.setComment("0");
                    buttonView.setText("关闭");
                }
            }
        });
        allowZhuanFaSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    photoAlbumAuth.setZhuanfa("1");
                    buttonView.setText("开启");
                } else {
                    photoAlbumAuth.setZhuanfa("0");
                    buttonView.setText("关闭");
                }
            }
        });
    }

    /**
     * 初始化默认数据
     */
    private void initData() {
        Gson gson = new Gson();
        // Gson builds the KaKaTrade from the extra string. Every later step reads this object.
        kaKaTrade = gson.fromJson(getIntent().getStringExtra(INTENT_TRADE_KEY), new TypeToken<KaKaTrade>() {
        }.getType());

        showAuth();
        showTogether();
    }

    /**
     * Each character of "open" is one flag. The first is zan, the second is comment, and
     * everything after the second is zhuanfa. For "101", zan is on, comment is off and zhuanfa is
     * on. For "10", zhuanFa is the empty string, which is not "0", so that switch is shown as on.
     */
    private void showAuth() {
        String open = kaKaTrade.getOpen();

        String zan = open.substring(0, 1);
        String comment = open.substring(1, 2);
        String zhuanFa = open.substring(2);
        // Only the off case writes to photoAlbumAuth. The on case relies on the field's default of
        // "1".
        if (zan.equals("0")) {
            photoAlbumAuth.setZan("0");
            allowZanSwitchButton.setChecked(false);
            allowZanSwitchButton.setText("关闭");
        } else {
            allowZanSwitchButton.setChecked(true);
            allowZanSwitchButton.setText("开启");
        }

        if (comment.equals("0")) {
            photoAlbumAuth.setComment("0");
            allowCommentSwitchButton.setChecked(false);
            allowCommentSwitchButton.setText("关闭");
        } else {
            allowCommentSwitchButton.setChecked(true);
            allowCommentSwitchButton.setText("开启");
        }

        if (zhuanFa.equals("0")) {
            photoAlbumAuth.setZhuanfa("0");
            allowZhuanFaSwitchButton.setChecked(false);
            allowZhuanFaSwitchButton.setText("关闭");
        } else {
            allowZhuanFaSwitchButton.setChecked(true);
            allowZhuanFaSwitchButton.setText("开启");
        }
    }


    /**
     * Fills the four columns in turn. listLen counts down 4, 3, 2, 1 to pick columns 1 to 4, so
     * user i lands in column i % 4 + 1. With 6 users the columns are 1, 2, 3, 4, 1, 2. listLen
     * ends at 2, so the add button goes into column 3.
     */
    private void showTogether() {
        // With no trade or no user list, the columns are left untouched and no add button is
        // created.
        if (kaKaTrade == null || kaKaTrade.getUser() == null) {
            return;
        }
        int togetherLen = kaKaTrade.getUser().size();
        int defaultListLen = 4;
        int listLen = defaultListLen;

        // Clearing every column lets this method be called again after an add or remove and
        // rebuild the layout from scratch.
        togetherList1LinearLayout.removeAllViews();
        togetherList2LinearLayout.removeAllViews();
        togetherList3LinearLayout.removeAllViews();
        togetherList4LinearLayout.removeAllViews();

        if (rowAddTogetherButtonLinearLayout != null) {
            // Column picked as togetherLen % 4 + 1. For example, 5 users give position 2, the
            // second column.
            int lastTogetherPosition = togetherLen % listLen;
            int addTogetherImageViewPosition = lastTogetherPosition + 1;
            if (addTogetherImageViewPosition == 1) {
                togetherList1LinearLayout.removeView(rowAddTogetherButtonLinearLayout);
            } else if (addTogetherImageViewPosition == 2) {
                togetherList2LinearLayout.removeView(rowAddTogetherButtonLinearLayout);
            } else if (addTogetherImageViewPosition == 3) {
                togetherList3LinearLayout.removeView(rowAddTogetherButtonLinearLayout);
            } else if (addTogetherImageViewPosition == 4) {
                togetherList4LinearLayout.removeView(rowAddTogetherButtonLinearLayout);
            }
        }
        for (int i = 0; i < togetherLen; i++) {
            LinearLayout userRowLinearLayout = (LinearLayout) View.inflate(context, R.layout.user_phone_album_setting_together_user_list_row, null);
            TextView userName = (TextView) userRowLinearLayout.findViewById(R.id.user_phone_album_setting_together_user_list_row_user_name_id);
            // If reading the name throws, the stack trace is printed and the row stays in the
            // layout without a name.
            try {
                userName.setText(kaKaTrade.getUser().get(i).getUsername());
            } catch (Exception e) {
                e.printStackTrace();
            }
            View parentView = null;
            int atParentPosition = 0;
            if (listLen == 4) {
                parentView = togetherList1LinearLayout;
                togetherList1LinearLayout.addView(userRowLinearLayout);
                // This is the row's index inside its own column, kept so the long-press listener
                // can remove exactly this child later.
                atParentPosition = togetherList1LinearLayout.getChildCount() - 1;
            } else if (listLen == 3) {
                parentView = togetherList2LinearLayout;
                togetherList2LinearLayout.addView(userRowLinearLayout);
                atParentPosition = togetherList2LinearLayout.getChildCount() - 1;
            } else if (listLen == 2) {
                parentView = togetherList3LinearLayout;
                togetherList3LinearLayout.addView(userRowLinearLayout);
                atParentPosition = togetherList3LinearLayout.getChildCount() - 1;
            } else if (listLen == 1) {
                parentView = togetherList4LinearLayout;
                togetherList4LinearLayout.addView(userRowLinearLayout);
                atParentPosition = togetherList4LinearLayout.getChildCount() - 1;
            }
            // The listener gets the column, the index in the full user list, and the index inside
            // the column. These stay valid only until the next rebuild.
            userRowLinearLayout.setOnLongClickListener(new TogetherLongClickListener(parentView, i, atParentPosition, userName.getText().toString()));
            // After column 4, listLen would hit 0, so it wraps back to 4 and the next user starts
            // a new row in column 1.
            listLen--;
            if (listLen == 0) {
                listLen = defaultListLen;
            }
        }
        // A fresh add button is inflated on every rebuild and kept in the field so the next call
        // can find it.
        rowAddTogetherButtonLinearLayout = (LinearLayout) View.inflate(context, R.layout.user_phone_album_setting_together_user_list_row_add_button, null);
        // After the loop, listLen names the column that would receive the next user, so the add
        // button takes that free slot.
        int newAddTogetherPosition = listLen;
        if (newAddTogetherPosition == 4) {
            togetherList1LinearLayout.addView(rowAddTogetherButtonLinearLayout);
        } else if (newAddTogetherPosition == 3) {
            togetherList2LinearLayout.addView(rowAddTogetherButtonLinearLayout);
        } else if (newAddTogetherPosition == 2) {
            togetherList3LinearLayout.addView(rowAddTogetherButtonLinearLayout);
        } else if (newAddTogetherPosition == 1) {
            togetherList4LinearLayout.addView(rowAddTogetherButtonLinearLayout);
        }
        rowAddTogetherButtonLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWindow();
            }
        });
    }

    /**
     * Builds a new add-account dialog on each tap. It has no title, sits at the bottom of the
     * screen and spans its full width.
     */
    private void alertWindow() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_together_alert_dialog_layout);

        // Wiring happens after setContentView, because the dialog's findViewById can only find
        // views once its content is set.
        setAlertWindowLayout(dialog);

        dialog.setTitle(null);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is the display width in pixels, so the dialog spans the screen, while its height
        // wraps its content.
        lp.width = screenWidth;
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    private void setAlertWindowLayout(Dialog dialog) {
        EditText accountEditText = (EditText) dialog.findViewById(R.id.add_together_account_edit_text_id);
        ImageView submitImageView = (ImageView) dialog.findViewById(R.id.add_together_account_submit_button_id);

        submitImageView.setOnClickListener(new AddTogetherSubmitButtonOnClickListener(accountEditText));
    }

    /**
     * Each flag defaults to "1". This is why showAuth only needs to write the "0" cases.
     */
    private class PhotoAlbumAuth {
        private String zan = "1";
        private String comment = "1";
        private String zhuanfa = "1";

        public String getZan() {
            return zan;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getZhuanfa() {
            return zhuanfa;
        }

        public void setZhuanfa(String zhuanfa) {
            this.zhuanfa = zhuanfa;
        }
    }

    /**
     * Deletes one co-shooter after confirmation. The indexes it holds were captured at layout
     * time.
     */
    public class TogetherLongClickListener implements View.OnLongClickListener {
        private int allIndex, parentViewIndex;
        private LinearLayout parentLinearLayout;
        private String togetherName;

        public TogetherLongClickListener(View parentView, int allIndex, int parentViewIndex, String togetherName) {
            this.parentLinearLayout = (LinearLayout) parentView;
            this.allIndex = allIndex;
            this.parentViewIndex = parentViewIndex;
            this.togetherName = togetherName;
        }

        @Override
        public boolean onLongClick(View v) {
            confirm();
            // Returning true consumes the long press, so no click is delivered for the same
            // gesture.
            return true;
        }

        private void confirm() {
            AlertWindow.dialog(context, null, "确定要删除同拍人【" + togetherName + "】么?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The view is removed from its column, then the user is removed from the list
                    // by overall index. Rebuilding afterwards renumbers every other row's
                    // listener.
                    parentLinearLayout.removeViewAt(parentViewIndex);
                    ArrayList<User> users = kaKaTrade.getUser();
                    users.remove(allIndex);
                    kaKaTrade.setUser(users);
                    showTogether();
                }
            }, null);
        }
    }

    /**
     * Checks the typed account and, if it passes, looks it up on the server.
     */
    public class AddTogetherSubmitButtonOnClickListener implements View.OnClickListener {

        private EditText accountEditText;
        private String account;

        public AddTogetherSubmitButtonOnClickListener(EditText accountEditText) {
            this.accountEditText = accountEditText;
        }

        @Override
        public void onClick(View v) {
            if (checkParams()) {
                sendRequest();
            }
        }

        /**
         * Returns false and shows a toast when the input is empty or matches the mobilePhoneNumber
         * of a user already in the list. The match is an exact string comparison. Otherwise it
         * keeps the text in account and returns true.
         */
        private boolean checkParams() {
            account = accountEditText.getText().toString();
            if (!StringUtils.isEmpty(account)) {
                int togetherUserLen = kaKaTrade.getUser().size();
                for (int i = 0; i < togetherUserLen; i++) {
                    if (kaKaTrade.getUser().get(i).getMobilePhoneNumber().equals(account)) {
                        ToastUtils.show(context, "同拍人已存在，不能重复添加");
                        return false;
                    }
                }
            } else {
                ToastUtils.show(context, "请输入同拍人账号");
                return false;
            }
            return true;
        }

        private void sendRequest() {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ProgressDialogHandler progressDialogHandler = getProgressDialogSwitchHandler();
                    try {
                        AccountServiceImpl accountServiceImpl = new AccountServiceImpl(activity, context, progressDialogHandler);
                        // The current session token is set on HttpHelper before the request is
                        // built.
                        HttpHelper.setSessionToken(MyApplication.getInstance().getCurrentAccountData("sessionToken"));
                        accountServiceImpl.setUrl(UrlFactory.getUserRegistUrl());
                        // the account is JSON-escaped so it cannot alter the query
                        accountServiceImpl.setRequestbodyString("where=" + URLEncoder.encode("{\"mobilePhoneNumber\":" + new Gson().toJson(account) + "}", "UTF-8"));
                        accountServiceImpl.getUserInfos(new MyQueryUsersCallBack());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When building or starting the request throws, the callback never runs,
                        // so the progress dialog is closed here instead.
                        ProgressDialogWindow.closeByHandler(progressDialogHandler);
                    }

                }
            };
            // The lookup runs off the UI thread.
            NetworkUtilities.performOnBackgroundThread(runnable);
        }
    }

    /**
     * Handles the phone-number lookup result. No match only shows a toast and leaves the dialog
     * open for another try. Otherwise only the first result is appended, the dialog is dismissed
     * and the columns are rebuilt.
     */
    public class MyQueryUsersCallBack implements AccountServiceImpl.QueryUsersCallBack {
        @Override
        public void run(ArrayList<User> resultUsers) {
            ArrayList<User> users = kaKaTrade.getUser();
            if (resultUsers.size() == 0) {
                ToastUtils.show(context, "用户不存在，不能添加当前账号为同拍人");
            } else {
                users.add(resultUsers.get(0));
                kaKaTrade.setUser(users);
                dialog.dismiss();
                showTogether();
            }
        }
    }

    public class UpdatePhotoAlbumSettingSubmitButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each user becomes a Pointer to the "_User" class built from its objectId.
            ArrayList<Pointer> tradeUser = new ArrayList<Pointer>();
            for (User user : kaKaTrade.getUser()) {
                tradeUser.add(new Pointer("_User", user.getObjectId()));
            }

            // For example, zan "1", comment "0" and zhuanfa "1" give open "101".
            String open = photoAlbumAuth.getZan() + photoAlbumAuth.getComment() + photoAlbumAuth.getZhuanfa();
            // The body has the form {"open":"101","user":[...pointers...]}. It replaces both the
            // flags and the full user list in a single update.
            String requestBodyString = "{\"open\":\"" + open + "\",\"user\":" + new Gson().toJson(tradeUser) + "}";
            sendRequest(requestBodyString);
        }

        private void sendRequest(final String requestBodyString) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ProgressDialogHandler progressDialogHandler = getProgressDialogSwitchHandler();
                    try {
                        KaKaTradeServiceImpl kaKaTradeServiceImpl = new KaKaTradeServiceImpl(activity, context, progressDialogHandler);
                        // The update targets this trade's own resource: the trade URL followed by
                        // "/" and its objectId.
                        kaKaTradeServiceImpl.setUrl(UrlFactory.getKaKaTrade() + "/" + kaKaTrade.getObjectId());
                        kaKaTradeServiceImpl.setRequestbodyString(requestBodyString);
                        // CounterCommonCallBack runs after the update, so the counter is only
                        // changed after this request.
                        kaKaTradeServiceImpl.update(new CounterCommonCallBack());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Closes the progress dialog when the update cannot be sent, because no
                        // callback will follow.
                        ProgressDialogWindow.closeByHandler(progressDialogHandler);
                    }
                }
            };
            NetworkUtilities.performOnBackgroundThread(runnable);
        }
    }

    /**
     * Ignores the update result and sets the "friend" field on the trade's counter to the current
     * number of users.
     */
    public class CounterCommonCallBack implements AbstractBaseService.CommonCallBack {

        @Override
        public void run(Object object) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        CounterServiceImpl counterServiceImpl = new CounterServiceImpl(activity, context, getProgressDialogSwitchHandler(), false, false);
                        counterServiceImpl.setUrl(UrlFactory.getCounter() + "/" + kaKaTrade.getCounter().getObjectId());
                        // For example, with three co-shooters the body is {"friend":3}.
                        counterServiceImpl.setRequestbodyString("{\"friend\":" + kaKaTrade.getUser().size() + "}");
                        counterServiceImpl.update();
                    } catch (Exception e) {
                        // Failures here are only printed. No toast is shown and the trade update
                        // already sent is not undone.
                        e.printStackTrace();
                    }
                }
            };
            NetworkUtilities.performOnBackgroundThread(runnable);
        }
    }
}
