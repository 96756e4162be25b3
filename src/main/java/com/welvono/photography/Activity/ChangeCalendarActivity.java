/*
 * Lets the user pick a date for a cameraman in a web calendar page and hands the choice back to
 * the caller as an activity result. The worker id, an optional previous worker id, an optional
 * last date and the duration come in as intent extras. These become the page's query string. The
 * page calls back through the serviceCalendar JavaScript bridge: ok returns the chosen dates and
 * cancel returns its argument unchanged, both with RESULT_CODE, and then the activity finishes. A
 * progress dialog covers the load until the page finishes.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.trinea.android.common.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.ProgressDialogWindow;

public class ChangeCalendarActivity extends CommonActivity {
    private static final String TAG = ChangeCalendarActivity.class.getCanonicalName();
    public static final String INTENT_CAMERAMAN_OBJECT_ID_KEY = "cameraman_object_id_key";
    public static final String INTENT_OLD_CAMERAMAN_OBJECT_ID_KEY = "old_cameraman_object_id_key";
    public static final String INTENT_DATE_KEY = "date_key";
    public static final String INTENT_DURATION_KEY = "duration_key";
    /**
     * The same code is set for both ok and cancel, so the code alone does not tell the two apart.
     */
    public static final int RESULT_CODE = 20000;

    private WebView calendarWebView;
    private String cameramanObjectId;
    private String oldCameramanObjectId;
    private String date;
    private int duration;

    private ProgressDialogHandler progressDialogHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;
        context = this;
        super.onCreate(savedInstanceState, R.layout.change_calendar_layout);
        // initData runs first because getRequestParams, called from initView, reads the fields it
        // sets.
        initData();
        initView();
    }

    private void initView() {
        progressDialogHandler = getProgressDialogSwitchHandler();
        // Opened before the page loads; onPageFinished below closes it.
        ProgressDialogWindow.openByHandler(progressDialogHandler);

        calendarWebView = (WebView) findViewById(R.id.calendar_web_view_id);
        calendarWebView.loadUrl("https://www.photo-booking.example/calendar/index.html?" + getRequestParams());
        WebSettings webSettings = calendarWebView.getSettings();

        webSettings.setJavaScriptEnabled(true); // 设置WebView属性，能够执行Javascript脚本
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Exposes ServiceCalendar to page scripts under the name serviceCalendar. Only its methods
        // marked with @JavascriptInterface can be called from the page.
        calendarWebView.addJavascriptInterface(new ServiceCalendar(), "serviceCalendar");
        calendarWebView.setBackgroundColor(Color.parseColor("#00000000"));
        // Skips the cache, so every visit fetches the calendar page again.
        calendarWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 当加载网页的某个资源时会调用，返回false，系统处理；返回true，系统不处理
        calendarWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link inside this WebView instead of handing it to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ProgressDialogWindow.closeByHandler(progressDialogHandler);
            }
        });
    }

    private void initData() {
        cameramanObjectId = getIntent().getStringExtra(INTENT_CAMERAMAN_OBJECT_ID_KEY);
        oldCameramanObjectId = getIntent().getStringExtra(INTENT_OLD_CAMERAMAN_OBJECT_ID_KEY);
        date = getIntent().getStringExtra(INTENT_DATE_KEY);
        // Defaults to 0 when the caller supplies no duration.
        duration = getIntent().getIntExtra(INTENT_DURATION_KEY, 0);
    }

    /**
     * Example: worker "w1", duration 2, date "d" and no old worker give
     * ask=Android&worker_id=w1&duration=2&type=1&last_date=d. An empty or null date or old worker
     * id is left out.
     */
    private String getRequestParams() {
        StringBuffer requestParamStringBuffer = new StringBuffer("");
        requestParamStringBuffer.append("ask=Android&worker_id=" + cameramanObjectId + "&duration=" + duration
                + "&type=1");
        if (!StringUtils.isEmpty(date)) {
            requestParamStringBuffer.append("&last_date=" + date);
        }
        if (!StringUtils.isEmpty(oldCameramanObjectId)) {
            requestParamStringBuffer.append("&worker_id_old=" + oldCameramanObjectId);
        }



        Log.d(TAG, requestParamStringBuffer.toString());

        return requestParamStringBuffer.toString();
    }

    // bridge called by the calendar page's JavaScript
    public class ServiceCalendar {
        /**
         * Bridge calls arrive off the UI thread, so setting the result and finishing are posted to
         * it. The page's JSON object is parsed, and only its date array is returned, re-serialized
         * as a JSON array string under INTENT_DATE_KEY.
         */
        @JavascriptInterface
        public void ok(final String date) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyCameramanCalendarDate myCameramanCalendarDate = new Gson().fromJson(date,
                            new TypeToken<MyCameramanCalendarDate>() {
                            }.getType());
                    Intent intent = new Intent();
                    intent.putExtra(INTENT_DATE_KEY, new Gson().toJson(myCameramanCalendarDate.getDate()));
                    intent.putExtra(INTENT_CAMERAMAN_OBJECT_ID_KEY, cameramanObjectId);
                    setResult(RESULT_CODE, intent);
                    activity.finish();
                }
            });


        }

        /**
         * Passes the page's argument through unchanged as the date extra, with the same worker id
         * and result code as ok.
         */
        @JavascriptInterface
        public void cancel(final String date) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra(INTENT_DATE_KEY, date);
                    intent.putExtra(INTENT_CAMERAMAN_OBJECT_ID_KEY, cameramanObjectId);
                    setResult(RESULT_CODE, intent);
                    activity.finish();
                }
            });
        }
    }

    /**
     * Gson target for ok's argument; the field name date must match the key the page sends.
     */
    public class MyCameramanCalendarDate {
        private String[] date;

        public String[] getDate() {
            return date;
        }

        public void setDate(String[] date) {
            this.date = date;
        }
    }
}
