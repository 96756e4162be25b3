/*
 * Lists either public notices or private messages for the signed-in account, chosen by the
 * msg_type_key extra. initData builds a URL-encoded where clause, creates a KaKaMessageServiceImpl
 * bound to the base class's progress-dialog handler and registers pull-up and pull-down callbacks
 * on the base scroll view. It then runs the first query on a background thread. Every load ends in
 * MyQueryCallBack, which inflates one row per message and appends it to listRootlinearLayout.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.KaKaMessageServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaMessage;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Interface.Impl.PullToRefreshScrollViewCallBack;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 系统通知及私信
 *
 * 1.显示列表
 */
public class MessageActivity extends CommonActivity {

    /**
     * intent key.
     */
    public static final String INTENT_MSG_TYPE_KEY = "msg_type_key"; // private|public

    private ProgressDialogHandler kaKaMessageServiceImplProgressDialogHandler;
    private KaKaMessageServiceImpl kaKaMessageServiceImpl;

    private String msgType;

    private String queryWhere;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.activity = this;
        this.context = this;

        // The caller must set this extra, since equals is called on it below and in initData.
        msgType = getIntent().getStringExtra(INTENT_MSG_TYPE_KEY);

        // Any value other than "private" gets the system notice title.
        super.onCreate(savedInstanceState, R.layout.msg_layout,
                msgType.equals("private") ? R.string.self_msg_title : R.string.system_msg_tile);

        initView();

        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

    }

    private void initData() throws Exception {

        // Any type other than "public" falls into the private branch.
        if (msgType.equals("public")) {
            queryWhere = "where="
                    + URLEncoder.encode("{\"message_type\":\"public\"}", "UTF-8");
        } else {
            // The private query filters on message_type and on a _User Pointer built from the
            // current account's objectId, which Gson serializes into the JSON object before the
            // whole clause is URL-encoded as UTF-8.
            queryWhere = "where="
                    + URLEncoder.encode(
                    "{\"message_type\":\"private\",\"user\":"
                            + new Gson()
                            .toJson(new Pointer("_User",
                                    MyApplication.getInstance()
                                            .getCurrentAccountData(
                                                    "objectId"))) + "}",
                    "UTF-8");
        }

        kaKaMessageServiceImplProgressDialogHandler = super
                .getProgressDialogSwitchHandler();
        kaKaMessageServiceImpl = new KaKaMessageServiceImpl(super.activity,
                super.context, kaKaMessageServiceImplProgressDialogHandler);

        // Pull-up loads more and pull-down refreshes, and both deliver to MyQueryCallBack, which
        // only appends rows and never removes existing ones.
        super.initScrollView(new PullToRefreshScrollViewCallBack() {
            @Override
            public void pullUpToRefreshCall() throws Exception {

                kaKaMessageServiceImpl
                        .loadMore(new MyQueryCallBack());
            }

            @Override
            public void pullDownToRefreshCall() throws Exception {

                kaKaMessageServiceImpl
                        .refresh(new MyQueryCallBack());
            }
        });

        // URL, body and the first query are all set up off the main thread; on any exception the
        // progress dialog is closed through its handler so it does not stay open.
        Runnable r = new Runnable() {

            @Override
            public void run() {
                try {
                    kaKaMessageServiceImpl.setUrl(UrlFactory.getKaKaMessage());
                    kaKaMessageServiceImpl.setRequestbodyString(queryWhere);
                    kaKaMessageServiceImpl.showList(new MyQueryCallBack());
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressDialogWindow
                            .closeByHandler(kaKaMessageServiceImplProgressDialogHandler);
                }

            }
        };
        NetworkUtilities.performOnBackgroundThread(r);

    }

    public class MyQueryCallBack implements AbstractBaseService.CommonCallBack {

        @Override
        public void run(Object results) {

            // Unchecked cast: the service must hand back an ArrayListResult holding KaKaMessage
            // lists, or this throws ClassCastException.
            ArrayListResult<ArrayList<KaKaMessage>> msgListResult = (ArrayListResult<ArrayList<KaKaMessage>>) results;

            ArrayList<KaKaMessage> msgs = msgListResult.getResults();

            LinearLayout rowLinearLayout;
            TextView msgContentTextView;
            TextView timeTextView;

            // An empty result adds nothing and leaves the rows already shown in place.
            int msgLen = msgs.size();
            KaKaMessage msg;
            if (msgLen != 0) {
                for (int i = 0; i < msgLen; i++) {

                    msg = msgs.get(i);

                    // Each row is inflated from msg_list_row_layout and filled with the message
                    // text and its formatted update time.
                    rowLinearLayout = (LinearLayout) View.inflate(context,
                            R.layout.msg_list_row_layout, null);

                    msgContentTextView = (TextView) rowLinearLayout
                            .findViewById(R.id.msg_content_id);
                    timeTextView = (TextView) rowLinearLayout
                            .findViewById(R.id.msg_time_id);

                    msgContentTextView.setText(msg.getMessage());
                    timeTextView.setText(msg.getFormatUpdatedAt());

                    listRootlinearLayout.addView(rowLinearLayout);
                }
            }

        }
    }

}
