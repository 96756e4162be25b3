/*
 * Lists the current user's trades whose picture_state is 1 as rows with a title and a thumbnail,
 * and opens the trade details screen when a thumbnail is tapped. onCreate builds one
 * KaKaTradeServiceImpl tied to the progress dialog handler. The first load runs on a background
 * thread, and pull-up and pull-down call loadMore and refresh on that same service. All three
 * paths pass their results to MyQueryCallBack, which appends rows to the shared scroll view root.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.KaKaTradeServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Interface.Impl.PullToRefreshScrollViewCallBack;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;

public class DefaultUserMainActivity extends CommonActivity {

    private ProgressDialogHandler kaKaTradeServiceImplProgressDialogHandler;
    private KaKaTradeServiceImpl kaKaTradeServiceImpl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activity and context are assigned before super.onCreate, so they are already set when
        // showWorksList builds the service and listeners from them.
        activity = this;
        context = this;
        super.onCreate(savedInstanceState, R.layout.default_user_main_layout, R.string.default_user_main_title);
        showWorksList();
    }

    private void showWorksList() {
        //获取控制进度条的handler
        kaKaTradeServiceImplProgressDialogHandler = getProgressDialogSwitchHandler();

        // One service instance serves the first load, refresh and loadMore, so all three go
        // through the object that receives the URL and request body below.
        kaKaTradeServiceImpl = new KaKaTradeServiceImpl(activity, context, kaKaTradeServiceImplProgressDialogHandler);

        //初始化下拉刷新控件
        initScrollView(new PullToRefreshScrollViewCallBack() {
            @Override
            public void pullUpToRefreshCall() throws Exception {
                kaKaTradeServiceImpl.loadMore(new MyQueryCallBack());
            }

            @Override
            public void pullDownToRefreshCall() throws Exception {
                kaKaTradeServiceImpl.refresh(new MyQueryCallBack());
            }
        });

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL and body must be set before showList. The where clause is
                    // URL-encoded JSON. It matches user against a _User pointer built from the
                    // current account's objectId and requires picture_state 1. include lists the
                    // related fields to expand in each result.
                    kaKaTradeServiceImpl.setUrl(UrlFactory.getKaKaTrade());
                    //组织请求数据
                    kaKaTradeServiceImpl.setRequestbodyString(
                            "where=" + URLEncoder.encode("{\"user\": " +
                                    new Gson().toJson(new Pointer("_User", MyApplication.getInstance().getCurrentAccountData("objectId"))) +
                                    ",\"picture_state\":1}", "UTF-8") +
                                    "&include=script,product,picture,counter,user"
                    );

                    kaKaTradeServiceImpl.showList(new MyQueryCallBack());

                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the progress dialog is closed through the handler, so it does
                    // not stay on screen when showList is never reached or throws.
                    ProgressDialogWindow.closeByHandler(kaKaTradeServiceImplProgressDialogHandler);
                }
            }
        };
        NetworkUtilities.performOnBackgroundThread(runnable);
    }

    /**
     * Receives each page of results. It only appends rows and removes none, so every call adds
     * below what is already shown.
     */
    public class MyQueryCallBack implements AbstractBaseService.CommonCallBack {

        @Override
        public void run(Object o) {
            // The service hands back an untyped Object, and this cast assumes it is an
            // ArrayListResult of KaKaTrade lists.
            ArrayListResult<ArrayList<KaKaTrade>> result = (ArrayListResult<ArrayList<KaKaTrade>>) o;
            ArrayList<KaKaTrade> kaKaTrades = result.getResults();
            LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.common_pull_refresh_scrollview_root);
            for (final KaKaTrade kaKaTrade : kaKaTrades) {
                View row = View.inflate(getContext(), R.layout.kaka_bird_list_row_layout, null);
                TextView titleTextView = (TextView) row.findViewById(R.id.kaka_bird_list_row_combo_title_id);
                // The product name wins over the script name. With neither set, the title keeps
                // the layout's text.
                if (kaKaTrade.getProduct() != null) {
                    titleTextView.setText(kaKaTrade.getProduct().getName());
                } else if (kaKaTrade.getScript() != null) {
                    titleTextView.setText(kaKaTrade.getScript().getName());
                }

                ImageView imageView = (ImageView) row.findViewById(R.id.kaka_bird_list_row_combo_image_id);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, DefaultUserMainDetailsActivity.class);
                        // The whole trade travels as Gson JSON under INTENT_TRADE_KEY, and
                        // DefaultUserMainDetailsActivity parses it back in initData. kaKaTrade is
                        // final so this listener can capture it.
                        intent.putExtra(DefaultUserMainDetailsActivity.INTENT_TRADE_KEY, new Gson().toJson(kaKaTrade));
                        startActivity(intent);
                    }
                });
                // A trade with no pictures throws in get(0). The catch keeps the row, which is
                // then added without a thumbnail.
                try {
                    ImageLoader.getInstance().displayImage(kaKaTrade.getPicture().get(0).getPicture().getUrl(), imageView, AbstractBaseService.options, new AbstractBaseService.AnimateFirstDisplayListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                linearLayout.addView(row);
            }
        }
    }
}
