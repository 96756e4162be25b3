/*
 * Shows the worker's schedule as a web page in a WebView, loading a URL from Config with
 * ask=Android&worker_id=<current objectId> appended. The progress dialog opens before loading and
 * closes in onPageFinished. Page JavaScript reaches the ServiceCalendar object under the name
 * serviceCalendar. Its ok and cancel methods both just close the activity on the UI thread and
 * ignore the date they receive.
 */
package com.welvono.photography.Activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvono.photography.Api.Config;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.R;
import com.welvono.photography.Util.ProgressDialogWindow;

/**
 * 我的档期
 */
@SuppressLint("SimpleDateFormat")
public class MyCalendarActivity extends CommonActivity {

    private Handler webViewHandler;
    private WebView calendarWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.activity = this;
        super.context = this;

        super.onCreate(savedInstanceState, R.layout.my_calendar_layout,
                R.string.my_auction_calendar_title);

        initData();
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {

        webViewHandler = super.getProgressDialogSwitchHandler();
        ProgressDialogWindow.openByHandler(webViewHandler);

        calendarWebView = (WebView) findViewById(R.id.calendar_web_view_id);

        // The page URL comes from the config key calendar.url, with a built-in fallback when the
        // key is unset.
        calendarWebView
                .loadUrl(Config.get("calendar.url", "http://192.168.1.128/kaka_xm/kaka_20150807/kaka_done/kaka/my_calendar.html") + "?"
                        + getRequestParams());

        WebSettings webSettings = calendarWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false); // 手势缩放
        webSettings.setSupportZoom(false); // 支持缩放：否
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        calendarWebView.addJavascriptInterface(new ServiceCalendar(),
                "serviceCalendar");
        // Zero alpha makes the WebView transparent, so the layout behind the page shows through.
        calendarWebView.setBackgroundColor(Color.parseColor("#00000000"));

        // 关闭WebView缓存
        calendarWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        calendarWebView.setWebViewClient(new WebViewClient() {

            // Every link is loaded in this same WebView rather than handed off to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the dialog opened in initView once a page has loaded.
                ProgressDialogWindow.closeByHandler(webViewHandler);
            }
        });

    }

    private void initData() {

    }

    /**
     * For an objectId of abc this returns ask=Android&worker_id=abc; the id is appended without
     * URL encoding.
     */
    private String getRequestParams() {

        String result = "";

        result += "ask=Android";

        result += "&worker_id="
                + MyApplication.getInstance().getCurrentAccountData(
                "objectId");

        return result;
    }

    /**
     * javascript call method
     */
    public class ServiceCalendar {

        /**
         * JavascriptInterface methods run on a WebView background thread, not the UI thread, which
         * is why finish is posted with runOnUiThread.
         */
        @JavascriptInterface
        public void ok(final String date) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });

        }

        /**
         * Behaves the same as ok: the date is ignored and the activity closes.
         */
        @JavascriptInterface
        public void cancel(String date) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }

}
