/*
 * Shows a cameraman's wallet: the current balance, lifetime income, and this month's income and
 * withdrawal totals. Each resume starts a background purse query for the logged-in user. Its
 * callback fills the balance fields and stores the purse, then starts two background bill queries
 * for the current calendar month: paid income (action 0 with pay_state 1) and withdrawals (action
 * 1). Each bill callback multiplies every bill's money by the purse's convert factor and writes
 * the sum into the text view it was built with. The stored purse is passed as JSON to the detail
 * and withdraw screens.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.KaKaPurseServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.KaKaBill;
import com.welvono.photography.Domain.Object.KaKaPurse;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.BigDecimalUtil;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class MyCameramanWalletActivity extends CommonActivity {


    // 线程执行个数数据
    public static int ALL_THREAD_NUMBER = 0;

    private TextView nowMoneyTextView;

    private TextView historyAllInComeTextView;

    private TextView nowMonthTextView;

    private TextView nowMonthInComeTextView;

    private TextView nowMonthWithDrawTextView;

    private FrameLayout showDetailFrameLayout;

    private TextView withDrawTextView;

    /**
     * Reassigned in the purse callback just before the month label is built, so it holds the time
     * of the latest purse response. The monthly range builder uses its own instance instead.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Null until the purse query returns. The detail and withdraw buttons serialize whatever is
     * here, and the bill callbacks read its convert factor.
     */
    private KaKaPurse kaKaPurse;

    /**
     * Set on the background thread of the purse query and reused by both bill queries started from
     * its callback.
     */
    private ProgressDialogHandler progressDialogHandler;


    /**
     * 创建调用方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 调用父类中的（公共的功能）
        super.onCreate(savedInstanceState, R.layout.my_cameraman_wallet_layout, R.string.my_cameraman_wallet_title);

        // 初始化界面
        initView();

    }


    /**
     * 重写onResume方法
     */
    @Override
    public void onResume() {
        // Data reloads on every resume, not only on create, so the figures refresh when this
        // screen comes back into view. The count of 3 matches the requests one refresh starts: the
        // purse query plus the two bill queries.
        super.onResume();

        // 设置总线程个数
        ALL_THREAD_NUMBER = 3;


        // 初始化数据
        initData();

    }


    /**
     * 跳转提现流程界面
     *
     * @param view
     */
    public void withdrawalAgreementButtonOnClick(View view) {
        // Opens the withdrawal process page in the shared web view screen.
        goCommonWebView(context, "提现流程", "http://www.photo-app.example/protocol/money_service.htm");
    }


    /**
     * 初始化页面
     */
    private void initView() {
        nowMoneyTextView = (TextView) findViewById(R.id.my_cameraman_wallet_now_money_id);
        historyAllInComeTextView = (TextView) findViewById(R.id.my_cameraman_wallet_history_money_id);
        nowMonthTextView = (TextView) findViewById(R.id.my_cameraman_now_month_id);
        nowMonthInComeTextView = (TextView) findViewById(R.id.my_cameraman_wallet_now_month_count_income_id);
        nowMonthWithDrawTextView = (TextView) findViewById(R.id.my_cameraman_wallet_now_month_count_withdraw_id);
        showDetailFrameLayout = (FrameLayout) findViewById(R.id.my_cameraman_wallet_detail_button_id);
        withDrawTextView = (TextView) findViewById(R.id.my_cameraman_wallet_go_withdraw_button_id);

        // The detail screen reads the purse JSON from the intent under its INTENT_PURSE_KEY.
        showDetailFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCameramanWalletDetailActivity.class);
                intent.putExtra(MyCameramanWalletDetailActivity.INTENT_PURSE_KEY, new Gson().toJson(kaKaPurse));
                startActivity(intent);
            }
        });


        withDrawTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCameramanWithDrawActivity.class);
                // The literal key has the same value as
                // MyCameramanWalletDetailActivity.INTENT_PURSE_KEY.
                intent.putExtra("purse_key", new Gson().toJson(kaKaPurse));
                startActivity(intent);
            }
        });

    }


    /**
     * 初始化节本数据
     */
    private void initData() {

        // 查询数据
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Kept in the field so the two bill queries started later from QueryPurseCallBack
                // share this handler.
                progressDialogHandler = getProgressDialogSwitchHandler();

                try {
                    KaKaPurseServiceImpl kaKaPurseServiceImpl =
                            new KaKaPurseServiceImpl(activity, context, progressDialogHandler);

                    kaKaPurseServiceImpl.setUrl(UrlFactory.getKaKaPurse());


                    StringBuilder requestbodyString = new StringBuilder();
                    // The where value is the JSON {"worker": pointer}, where the pointer refers to
                    // the _User object with the current account's objectId. The JSON is
                    // URL-encoded as UTF-8.
                    requestbodyString.append("where=").append(URLEncoder.encode("{\"worker\":" +
                            new Gson().toJson(new Pointer("_User", MyApplication.getInstance().
                                    getCurrentAccountData("objectId"))) + "}", "UTF-8"));


                    kaKaPurseServiceImpl.setRequestbodyString(requestbodyString.toString());

                    // On success, QueryPurseCallBack receives the KaKaPurse, fills the balances,
                    // and only then starts the monthly queries.
                    kaKaPurseServiceImpl.showPurseInfo(new QueryPurseCallBack());
                } catch (Exception e) {
                    // If building or sending the request fails, the dialog is closed here. The
                    // monthly queries are never started, because they run from the purse callback.
                    e.printStackTrace();
                    ProgressDialogWindow.closeByHandler(progressDialogHandler);
                }
            }
        };

        NetworkUtilities.performOnBackgroundThread(runnable);

    }


    /**
     * 查询当前月份的金额
     *
     * @param action        账单类型(0 或 1)
     * @param payState      订单状态 action=0:支付状态成功 ， action=1:不查询
     * @param otherQueryStr 其他查询条件
     */
    public void showNowMonthCountInfo(final int action, final String payState, final String otherQueryStr) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // 初始化网络请求
                    KaKaPurseServiceImpl kaKaPurseServiceImpl =
                            new KaKaPurseServiceImpl(activity, context, progressDialogHandler, false, false);
                    kaKaPurseServiceImpl.setUrl(UrlFactory.getKaKaBill());


                    StringBuilder requestbodyString = new StringBuilder();
                    // payState is appended directly after the action number, so it must begin with
                    // a comma or be empty. For example, action 0 with ",\"pay_state\":1" gives
                    // {"worker":{...} , "action":0,"pay_state":1 , "updatedAt":{range}}.
                    requestbodyString.append("where=").append(URLEncoder.encode(
                            "{\"worker\":" + new Gson().toJson(new Pointer("_User", MyApplication.getInstance().
                                    getCurrentAccountData("objectId"))) + " , \"action\":" +
                                    action + payState +
                                    " , \"updatedAt\":" + getNowMonthWhere() + "}", "UTF-8"));
                    // Appended after the encoded where value without encoding, so it enters the
                    // body exactly as passed. Both current callers pass "".
                    requestbodyString.append(otherQueryStr);

                    kaKaPurseServiceImpl.setRequestbodyString(requestbodyString.toString());

                    // The action picks the target view: 0 fills the income total, and any other
                    // value fills the withdrawal total.
                    kaKaPurseServiceImpl.showNowMonthCount(new QueryNowMonthCountCallBack(
                            (action == 0) ? nowMonthInComeTextView : nowMonthWithDrawTextView));

                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressDialogWindow.closeByHandler(progressDialogHandler);
                }
            }
        };

        NetworkUtilities.performOnBackgroundThread(runnable);

    }


    /**
     * 获取当前月份的查询条件
     *
     * @return
     */
    private String getNowMonthWhere() {

        String commonString = "-01T00:00:00.000Z";

        // A local instance: the two monthly queries build their bounds on separate threads.
        Calendar calendar = Calendar.getInstance();
        // 从月初开始计算，避免切换月份时日期溢出
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        int nowMonth = calendar.get(Calendar.MONTH);
        // Calendar months are zero-based, so March 2024 (MONTH 2) gives the lower bound
        // "2024-03-01T00:00:00.000Z".
        String gteStr = calendar.get(Calendar.YEAR) + "-" + getNewMonth(nowMonth + 1) + commonString;

        // Moving past December rolls the year. MONTH 11 set to 12 becomes January of the next
        // year, so December 2024 gets the upper bound "2025-01-01T00:00:00.000Z".
        calendar.set(Calendar.MONTH, nowMonth + 1);
        int nextMonth = calendar.get(Calendar.MONTH);
        String ltStr = calendar.get(Calendar.YEAR) + "-" + getNewMonth(nextMonth + 1) + commonString;

        // A half-open range: updatedAt at or after the first of this month and before the first of
        // the next, each bound written as a {"__type":"Date","iso":...} object.
        return "{\"$gte\":{\"__type\":\"Date\",\"iso\":\"" + gteStr + "\"} , \"$lt\":{\"__type\":\"Date\",\"iso\":\"" + ltStr + "\"}}";
    }


    /**
     * 月份补零为两位
     *
     * @param startAddNumber
     * @return
     */
    private String getNewMonth(int startAddNumber) {
        // Pads single digits to two characters, so 3 becomes "03" and 12 stays "12".
        return (startAddNumber < 10) ? "0" + startAddNumber : "" + startAddNumber;
    }


    /**
     * 钱包查询回调函数
     */
    public class QueryPurseCallBack implements AbstractBaseService.CommonCallBack {

        @Override
        public void run(Object obj) {
            // 获取账户总金额信息
            kaKaPurse = (KaKaPurse) obj;


            // Money values are shown as their plain string form, with no formatting.
            nowMoneyTextView.setText(kaKaPurse.getMoney() + "");
            historyAllInComeTextView.setText(kaKaPurse.getAll_money() + "");


            // 获取当前日期月份
            calendar = Calendar.getInstance();
            // The label adds 1 to the zero-based month, so MONTH 2 in 2024 shows 2024年3月.
            nowMonthTextView.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月 账单");


            // 初始化本月收入
            showNowMonthCountInfo(0, ",\"pay_state\":1", "");

            // 初始本月提现
            showNowMonthCountInfo(1, "", "");

        }
    }


    /**
     * 查询本月收入/提现记录回调函数
     */
    public class QueryNowMonthCountCallBack implements AbstractBaseService.CommonCallBack {

        // 显示数据的控件
        private TextView textView;


        /**
         * Each instance is bound to the single view that its sum is written into.
         */
        public QueryNowMonthCountCallBack(TextView textView) {
            this.textView = textView;
        }


        @Override
        public void run(Object obj) {
            try {
                KaKaPurseServiceImpl.Count count = (KaKaPurseServiceImpl.Count) obj;

                // 获取结果
                ArrayList<KaKaBill> kaKaBills = count.getResults();

                // 获取数据大小
                int kaKaBillLen = kaKaBills.size();
                // With no bills the view is not touched, so it keeps whatever text it already had.
                if (kaKaBillLen != 0) {
                    BigDecimal countMoney = new BigDecimal(0);
                    // 遍历结果集
                    for (int i = 0; i < kaKaBillLen; i++) {
                        // 获取订单信息
                        KaKaBill kaKaBill = kaKaBills.get(i);
                        // Every bill is scaled by the purse's convert factor before summing, which
                        // relies on QueryPurseCallBack having stored kaKaPurse first.
                        countMoney = countMoney.add(getNewBigDecimal(kaKaBill.getMoney(), kaKaPurse.getConvert()));
                    }


                    // 显示数据
                    textView.setText(countMoney + "");
                }
            } catch (Exception e) {
                // Any failure, including a null money or convert value, is only printed, and the
                // view keeps its old text.
                e.printStackTrace();
            }
        }


        /**
         * 获取新的BigDecimal对象
         *
         * @param money   当前金额
         * @param convert 抽成百分比
         * @return
         */
        private BigDecimal getNewBigDecimal(Float money, Float convert) {

            // The Float is widened to double, and BigDecimal keeps its exact binary value. For
            // example, 100 × 0.8f gives 80.0000011920928955078125 before BigDecimalUtil processes
            // it. A null Float throws when unboxed.
            BigDecimal bigDecimal = new BigDecimal(money);
            bigDecimal = bigDecimal.multiply(new BigDecimal(convert));

            return BigDecimalUtil.getNewBigDecimal(bigDecimal);
        }
    }


}
