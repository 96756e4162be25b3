/*
 * Shows one month of a cameraman's bills: income and withdrawal totals plus one row per bill, with
 * arrow buttons to step between months. The purse arrives as JSON in the launching intent and
 * supplies the convert factor applied to each bill's money. Each month change rewrites the label
 * and starts one background bill query. That query covers both paid income (action 0 with
 * pay_state 1) and withdrawals (action 1) for the viewed month. Its callback clears and refills
 * the row list and both totals. The calendar field holds the viewed month; the previous arrow
 * hides at January 2019 and the next arrow hides at the current month.
 */
package com.welvono.photography.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.KaKaPurseServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.KaKaBill;
import com.welvono.photography.Domain.Object.KaKaPurse;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Interface.Impl.PullToRefreshScrollViewCallBack;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.BigDecimalUtil;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class MyCameramanWalletDetailActivity extends CommonActivity {

    /**
     * MyCameramanWalletActivity puts the purse JSON under this key before starting this screen.
     */
    public static final String INTENT_PURSE_KEY = "purse_key";

    private static final String TAG = MyCameramanWalletDetailActivity.class.getCanonicalName();

    // 上一个月按钮
    private ImageView dateLessImageView;

    // 下一个月按钮
    private ImageView dateMoreImageView;

    // 时间文本
    private TextView nowDateTextView;

    // 当前月份收入
    private TextView nowMonthInComeTextView;

    // 当前月份提现
    private TextView nowMonthWithDrawTextView;


    // 日历相关参数
    private Calendar calendar = Calendar.getInstance();

    // 当前日期的数字(年份 * 12 + 月份)
    public int nowDateNumber = Calendar.getInstance().get(Calendar.YEAR) * 12 + Calendar.getInstance().get(Calendar.MONTH);


    // 账户明细列表根元素
    public int detailListRootChildKey = 0;


    // 账户信息
    private KaKaPurse kaKaPurse;


    // 钱包查询的加载对象
    private ProgressDialogHandler kaKaPurseServiceImplProgressDialogHandler;


    /**
     * Kept in a field so a pull-down refresh can resend the last built request. It is replaced on
     * each month change.
     */
    private KaKaPurseServiceImpl kaKaPurseServiceImpl;

    /**
     * 初次加载Activity方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so these fields already refer to this activity during
        // the base setup.
        this.activity = this;
        this.context = this;

        // 调用父类中的（公共的功能）
        super.onCreate(savedInstanceState, R.layout.my_cameraman_wallet_detail_layout,
                R.string.my_cameraman_wallet_detail_title);

        // 固定为月初，避免切换月份时日期溢出
        calendar.set(Calendar.DAY_OF_MONTH, 1);


        // 初始化控件
        initView();


        // 初始化数据
        initData();
    }


    /**
     * 初始化控件
     */
    private void initView() {

        dateLessImageView = (ImageView) findViewById(R.id.my_cameraman_wallet_detail_date_less_id);
        dateMoreImageView = (ImageView) findViewById(R.id.my_cameraman_wallet_detail_date_more_id);
        nowDateTextView = (TextView) findViewById(R.id.my_cameraman_wallet_detail_date_id);
        nowMonthInComeTextView = (TextView) findViewById(R.id.my_cameraman_wallet_detail_income_count_id);
        nowMonthWithDrawTextView = (TextView) findViewById(R.id.my_cameraman_wallet_detail_withdraw_count_id);

        // 初始化时隐藏掉
        dateMoreImageView.setVisibility(View.GONE);

        // Setting MONTH to -1 from January rolls to December of the previous year. The day is held
        // at 1, so no month overflows into the next one.
        dateLessImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 改变当前时间
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);

                // 显示下一个月按钮
                if (getNewDateNumber() < nowDateNumber) {
                    // The next arrow appears once the viewed month is earlier than the month the
                    // screen was opened in.
                    dateMoreImageView.setVisibility(View.VISIBLE);
                }

                // 初始化数据
                initData();

                // 设置上一个月按钮
                if (getNewDateNumber() - 1 < 2019 * 12) {
                    // The check runs after initData. This is safe because getNowMonthWhere moves
                    // the calendar forward and back again before returning. For example, viewing
                    // January 2019 gives 2019×12+0 = 24228, and 24227 < 24228 hides the arrow, so
                    // January 2019 is the earliest month shown.
                    v.setVisibility(View.GONE);
                }
            }
        });

        dateMoreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 改变当前时间
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);

                // 显示上一个月按钮
                if (getNewDateNumber() > 2019 * 12) {
                    // Leaving January 2019 (24228) for any later month brings the previous arrow
                    // back.
                    dateLessImageView.setVisibility(View.VISIBLE);
                }

                // 初始化数据
                initData();

                // The arrow hides once the viewed month reaches the month the screen was opened
                // in, so later months cannot be shown.
                if (getNewDateNumber() + 1 > nowDateNumber) {
                    v.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 获取新的参数值
     */
    public int getNewDateNumber() {
        Log.d(TAG, "Date: " + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH));
        // Months since year 0 (year * 12 + zero-based month), so later months always compare
        // greater. It is compared with nowDateNumber, which is built the same way.
        return calendar.get(Calendar.MONTH) + calendar.get(Calendar.YEAR) * 12;
    }


    /**
     * 初始化数据方法
     */
    private void initData() {
        Log.d(TAG, "Date: " + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH));

        // The label adds 1 to the zero-based month. The purse is parsed again from the intent on
        // every month change.
        nowDateTextView.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH)
                + 1) + "月账单");


        // 账户信息
        kaKaPurse = new Gson().fromJson(getIntent().getExtras().getString(INTENT_PURSE_KEY),
                new TypeToken<KaKaPurse>() {
                }.getType());

        // 设置额外的状态查询条件
        String otherQueryParams = "";

        // 设置其他线程数量
        MyCameramanWalletActivity.ALL_THREAD_NUMBER = 1;


        // 查询当前月份的入帐和提现
        showNowMonthCountInfo(otherQueryParams);

    }

    /**
     * 查询当前月份的金额
     *
     * @param otherQueryParams 其他查询条件
     */
    public void showNowMonthCountInfo(final String otherQueryParams) {

        // Each call makes a new dialog handler and service instance. Pull-down refresh therefore
        // always reuses the request for the most recently chosen month.
        kaKaPurseServiceImplProgressDialogHandler = getProgressDialogSwitchHandler();

        kaKaPurseServiceImpl =
                new KaKaPurseServiceImpl(activity, context, kaKaPurseServiceImplProgressDialogHandler, false,false);
        // built here, on the UI thread, which alone moves the calendar
        final String nowMonthWhere = getNowMonthWhere();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try{
                    // 初始化网络请求
                    kaKaPurseServiceImpl.setUrl(UrlFactory.getKaKaBill());


                    StringBuilder requestbodyString = new StringBuilder();
                    // One query covers both kinds of bill:
                    // {"worker":pointer,"$or":[{"action":0,"pay_state":1},{"action":1}],"updatedAt":range},
                    // URL-encoded as UTF-8.
                    requestbodyString.append("where=").append(URLEncoder.encode(
                            "{\"worker\":" + new Gson().toJson(new Pointer("_User", MyApplication.getInstance().
                                    getCurrentAccountData("objectId"))) +
                                    ",\"$or\":[{\"action\":0,\"pay_state\":1},{\"action\":1}],\"updatedAt\":"
                                    + nowMonthWhere + "}", "UTF-8"));
                    // Added after the encoded where value without encoding. initData always passes
                    // "".
                    requestbodyString.append(otherQueryParams);

                    kaKaPurseServiceImpl.setRequestbodyString(requestbodyString.toString());

                    kaKaPurseServiceImpl.showNowMonthCount(new QueryNowMonthCountCallBack());

                }catch (Exception e){
                    e.printStackTrace();
                    // Closes the dialog if the request could not be built or sent.
                    ProgressDialogWindow.closeByHandler(kaKaPurseServiceImplProgressDialogHandler);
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

        int nowMonth = calendar.get(Calendar.MONTH);
        String gteStr = calendar.get(Calendar.YEAR) + "-" + getNewMonth(nowMonth + 1)
                + commonString;

        // December (MONTH 11) set to 12 becomes January of the next year, so both the year and
        // month of the upper bound come from the rolled calendar.
        calendar.set(Calendar.MONTH, nowMonth + 1);
        int nextMonth = calendar.get(Calendar.MONTH);
        String ltStr = calendar.get(Calendar.YEAR) + "-" + getNewMonth(nextMonth + 1)
                + commonString;


        // 设置成原有月份 (back one month, so December returns to its own year)
        calendar.add(Calendar.MONTH, -1);
        // The calendar is back on the viewed month here. The arrow handlers compare it right after
        // initData returns, so this restore must stay before the return.
        return "{\"$gte\":{\"__type\":\"Date\",\"iso\":\"" + gteStr + "\"} , \"$lt\":{\"__type\":\"Date\",\"iso\":\""
                + ltStr + "\"}}";
    }


    /**
     * 月份补零为两位
     *
     * @param startAddNumber
     * @return
     */
    private String getNewMonth(int startAddNumber) {
        // Pads single digits to two characters, so 9 becomes "09".
        return (startAddNumber < 10) ? "0" + startAddNumber : "" + startAddNumber;
    }


    /**
     * 查询本月收入/提现记录回调函数
     */
    public class QueryNowMonthCountCallBack implements AbstractBaseService.CommonCallBack {

        @Override
        public void run(Object obj) {
            try {

                // The list root comes from the base class and is cleared so rows from an earlier
                // month or refresh are not kept.
                if (listRootlinearLayout != null) {
                    // 清空内容
                    listRootlinearLayout.removeAllViews();
                }

                // Set up again on every response. Pull-down resends the stored service request,
                // whose body still holds the month it was built for.
                initScrollView(new PullToRefreshScrollViewCallBack() {
                    @Override
                    public void pullUpToRefreshCall() throws Exception {

                    }

                    @Override
                    public void pullDownToRefreshCall() throws Exception {
                        kaKaPurseServiceImpl.showNowMonthCount(new QueryNowMonthCountCallBack());
                    }
                });

                // Pull-down refresh is offered only while the current month is viewed. Earlier
                // months cannot be pulled.
                if (getNewDateNumber() != nowDateNumber) {
                    pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }


                KaKaPurseServiceImpl.Count count = (KaKaPurseServiceImpl.Count) obj;


                // 获取结果
                ArrayList<KaKaBill> kaKaBills = count.getResults();


                // 获取数据大小
                int kaKaBillLen = kaKaBills.size();
                // With no bills, both totals show "0" and the list stays empty after the clear
                // above.
                if (kaKaBillLen != 0) {
                    // 入账金额
                    BigDecimal inComeCountMoney = new BigDecimal(0);

                    // 提现金额
                    BigDecimal withDrawCountMoney = new BigDecimal(0);

                    // 遍历结果集
                    for (int i = 0; i < kaKaBillLen; i++) {
                        // 需要填充的列表模板布局
                        LinearLayout rowLinearLayout = (LinearLayout) View.inflate(context,
                                R.layout.my_cameraman_wallet_detail_list_row_layout, null);

                        // 需要设置的Text控件
                        TextView detailDateTextView = (TextView) rowLinearLayout.findViewById(R.id.my_cameraman_wallet_detail_row_date_time_id);
                        TextView detailOutTradeNoTextView = (TextView) rowLinearLayout.findViewById(R.id.my_cameraman_wallet_detail_row_out_trade_no_id);
                        TextView detailMoneyTextView = (TextView) rowLinearLayout.findViewById(R.id.my_cameraman_wallet_detail_row_money_id);

                        // 获取订单信息
                        KaKaBill kaKaBill = kaKaBills.get(i);

                        // Money is scaled by the purse's convert factor. A null money, convert or
                        // action throws and ends this callback through the catch below.
                        BigDecimal nowBigDecimal = getNewBigDecimal(kaKaBill.getMoney(), kaKaPurse.getConvert());

                        // 设置数据
                        detailDateTextView.setText(kaKaBill.getFormatUpdatedAt());
                        // The bill's objectId is shown in the trade number column.
                        detailOutTradeNoTextView.setText(kaKaBill.getObjectId());


                        // 获取当前账单类型
                        if (kaKaBill.getAction().intValue() == 1) {
                            withDrawCountMoney = withDrawCountMoney.add(nowBigDecimal);
                            detailMoneyTextView.setText("-" + nowBigDecimal);

                            // 设置提现的内容
                            detailMoneyTextView.setTextColor(Color.parseColor("#9BE400"));
                        } else {
                            inComeCountMoney = inComeCountMoney.add(nowBigDecimal);
                            detailMoneyTextView.setText(nowBigDecimal + "");

                            // 设置入帐的内容
                            detailMoneyTextView.setTextColor(Color.parseColor("#FF0000"));
                        }

                        // Inserting at index i keeps the rows in the order the query returned
                        // them.
                        listRootlinearLayout.addView(rowLinearLayout, i);
                    }


                    // 显示数据
                    nowMonthInComeTextView.setText(inComeCountMoney + "");
                    nowMonthWithDrawTextView.setText(withDrawCountMoney + "");
                } else {
                    // 显示数据
                    nowMonthInComeTextView.setText("0");
                    nowMonthWithDrawTextView.setText("0");
                }
            } catch (Exception e) {
                // A failure midway leaves the rows added so far and the previous totals on screen.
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
            // example, 0.8f becomes 0.800000011920928955078125 before the product is passed to
            // BigDecimalUtil.
            BigDecimal bigDecimal = new BigDecimal(money);
            bigDecimal = bigDecimal.multiply(new BigDecimal(convert));

            return BigDecimalUtil.getNewBigDecimal(bigDecimal);
        }
    }

}
