/*
 * Shows the payment screen for a trade and prepares the bill that the submit button will send.
 * initData either restores a bill passed in as JSON or builds a fresh unpaid bill and saves it on
 * a background thread. Only once an object id is known does initView fill the screen and wire the
 * options. The MoneyType and PayType callbacks rewrite the bill amounts and the pay tool, and each
 * one rebinds the submit button so its listener gets the current choices. A failed save closes the
 * progress dialog, shows an error toast and finishes the activity.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.Impl.KaKaBillServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Constants.GlobalVarable;
import com.welvono.photography.Domain.Enum.PayMoneyTypeEnum;
import com.welvono.photography.Domain.Enum.PayStateEnum;
import com.welvono.photography.Domain.Enum.PayToolsEnum;
import com.welvono.photography.Domain.Object.KaKaBill;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Listener.OnClick.MoneyTypeRadioButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.OrderPaySubmitButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.PayTypeRadioButtonOnClickListener;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class OrderPayActivity extends CommonActivity {

    public static final String TAG = OrderPayActivity.class.getCanonicalName();

    /**
     * Static handle to the most recently created instance, assigned first thing in onCreate.
     */
    public static OrderPayActivity orderPayActivity;

    /**
     * Intent extra holding the product name shown on screen and handed to the submit listener.
     */
    public static final String INTENT_TITLE_NAME_KEY = "title_name_key";

    /**
     * Intent extra with the serialized KaKaTrade, read only when no bill JSON is supplied.
     */
    public static final String TRADE_KEY = "kaka_trade_key";

    /**
     * Intent extra with a KaKaBill as JSON; when present the screen resumes that bill instead of
     * creating a new one.
     */
    public static final String INTENT_BILL_JSON_STRING_VALUE_KEY = "bill_json_value_key";

    /**
     * Object id of the bill, taken from the restored JSON or from the save callback; it is null
     * until one of those runs.
     */
    private String kaKaBillObjectId;

    private KaKaTrade kaKaTrade = new KaKaTrade();

    /**
     * The bill being paid; MoneyType overwrites its money, balance and handsel on every selection.
     */
    private KaKaBill kaKaBill = new KaKaBill();

    private String titleName = "";

    private TextView orderNumberTextView;

    private TextView productNameTextView;

    private TextView productPriceTextView;

    private TextView moneyType1MoneyTextView;

    private TextView moneyType2MoneyTextView;

    private TextView handselTextView;

    private CheckBox moneyType1MoneyCheckBox;

    private CheckBox moneyType2MoneyCheckBox;

    private TableRow moneyType2RowTableRow;

    private CheckBox alipayCheckBox;

    private CheckBox wxpayCheckBox;

    private TextView orderPayButtonTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activity and context are set before super.onCreate so they already hold this instance
        // when initData and its background save use them.
        activity = this;
        context = this;
        orderPayActivity = this;
        super.onCreate(savedInstanceState, R.layout.order_pay_layout, R.string.order_pay_title);
        initData();

    }

    /**
     * Defaults for the money type and pay tool; the MoneyType and PayType callbacks replace them
     * and rebind the submit button.
     */
    private PayMoneyTypeEnum selectedMoneyType = PayMoneyTypeEnum.MONEY;

    private PayToolsEnum payToolsEnum = PayToolsEnum.ALIPAY;

    private void initData() {
        // Both branches end in initView: the restore branch calls it directly, the create branch
        // only from the save callback, so the views stay unbound until a bill id exists.
        String billJsonStringValue = getIntent().getExtras().getString(INTENT_BILL_JSON_STRING_VALUE_KEY);
        titleName = getIntent().getStringExtra(INTENT_TITLE_NAME_KEY);
        if (!StringUtils.isEmpty(billJsonStringValue)) { // 通过json数据还原kaKaBill对象
            kaKaBill = new Gson().fromJson(billJsonStringValue, new TypeToken<KaKaBill>() {
            }.getType());
            // On this branch the trade comes from the restored bill itself, so TRADE_KEY is
            // ignored.
            kaKaTrade = kaKaBill.getTrade();
            kaKaBillObjectId = kaKaBill.getObjectId();
            initView();
        } else { // 首次新创建kaKaBill对象
            kaKaTrade = (KaKaTrade) getIntent().getSerializableExtra(TRADE_KEY);
            // A null objectId and NOT_PAY states mark a new record; the bill refers to the trade
            // through a KaKaTrade carrying only its objectId, and the amounts stay zero until a
            // money type is chosen.
            kaKaBill.setObjectId(null);
            kaKaBill.setPay_state(PayStateEnum.NOT_PAY.getPayState());
            kaKaBill.setHandsel_state(PayStateEnum.NOT_PAY.getPayState());
            kaKaBill.setTrade(new KaKaTrade(kaKaTrade.getObjectId()));
            kaKaBill.setWorker(kaKaTrade.getWorker());
            kaKaBill.setAction(0);
            kaKaBill.setUser(kaKaTrade.getMaster_user());
            // The initial pay tool is written into the bill here; later PayType changes go only to
            // the submit listener.
            kaKaBill.setPay_tools(this.payToolsEnum.getValue());
            kaKaBill.setMoney(0f);
            kaKaBill.setBalance(0f);
            kaKaBill.setHandsel(0f);

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ProgressDialogHandler progressDialogHandler = getProgressDialogSwitchHandler();
                    try {
                        KaKaBillServiceImpl kaKaBillServiceImpl = new KaKaBillServiceImpl(activity, context,
                                progressDialogHandler);
                        kaKaBillServiceImpl.setUrl(UrlFactory.getKaKaBill());
                        // The bill is serialized after every field above is set, so the request
                        // carries the zero amounts and NOT_PAY states.
                        String requestBodyString = new Gson().toJson(kaKaBill);
                        Log.d(TAG, requestBodyString);
                        kaKaBillServiceImpl.setRequestbodyString(requestBodyString);

                        kaKaBillServiceImpl.savePayRecord(new KaKaBillServiceImpl.CallBack() {

                            @Override
                            public void run(String objectId) {
                                // The id returned by the save is stored for the submit listener
                                // before initView binds the screen.
                                kaKaBillObjectId = objectId;
                                initView();

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while building or sending the request closes the progress
                        // dialog; the toast and finish are posted with runOnUiThread because this
                        // code runs inside the background runnable.
                        ProgressDialogWindow.closeByHandler(progressDialogHandler);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(context, R.string.request_error);
                                activity.finish();
                            }
                        });
                    }
                }
            };
            NetworkUtilities.performOnBackgroundThread(runnable);
        }
    }

    private void initView() {
        // Looks up every view, fills the labels from kaKaTrade and titleName, attaches the option
        // listeners and finally fires the first money-type click.
        orderNumberTextView = (TextView) findViewById(R.id.order_pay_order_number_id);
        productNameTextView = (TextView) findViewById(R.id.order_pay_product_name_id);
        productPriceTextView = (TextView) findViewById(R.id.order_pay_product_price_id);
        moneyType1MoneyTextView = (TextView) findViewById(R.id.order_pay_money_type_1_money_id);
        handselTextView = (TextView) findViewById(R.id.order_pay_handsel_text_id);
        moneyType2MoneyTextView = (TextView) findViewById(R.id.order_pay_money_type_2_money_id);
        moneyType1MoneyCheckBox = (CheckBox) findViewById(R.id.order_pay_money_type_1_checkbox_id);
        moneyType2MoneyCheckBox = (CheckBox) findViewById(R.id.order_pay_money_type_2_checkbox_id);
        moneyType2RowTableRow = (TableRow) findViewById(R.id.order_pay_money_type_2_row_id);
        alipayCheckBox = (CheckBox) findViewById(R.id.order_pay_type_1_checkbox_id);
        wxpayCheckBox = (CheckBox) findViewById(R.id.order_pay_type_2_checkbox_id);
        orderPayButtonTextView = (TextView) findViewById(R.id.order_pay_submit_bill_button_id);

        orderNumberTextView.setText(kaKaTrade.getObjectId());
        productNameTextView.setText(titleName);
        // The raw price is shown as is, while the full-payment amount uses getNewBigDecimal on the
        // price truncated by intValue, so a price of 199.5 is discounted as 199.
        productPriceTextView.setText(kaKaTrade.getPrice() + " 元");
        moneyType1MoneyTextView.setText(getNewBigDecimal((float) kaKaTrade.getPrice().intValue()).floatValue() + " 元");
        handselTextView.setText(GlobalVarable.HANDSEL + " 元");
        // Deposit balance is integer price minus integer handsel, e.g. price 299 and handsel 50
        // show 后续支付249元; this matches the balance MoneyType stores for index 1.
        moneyType2MoneyTextView.setText("后续支付" + (kaKaTrade.getPrice().intValue() - GlobalVarable.HANDSEL.intValue()) + "元");

        // Index 0 is full payment and 1 the deposit, matching the branches in MoneyType.callBack;
        // for the pay boxes, 0 is ALIPAY and any other index WXPAY.
        moneyType1MoneyCheckBox.setOnClickListener(new MoneyTypeRadioButtonOnClickListener(activity, context,
                new MoneyType(), 0));
        moneyType2MoneyCheckBox.setOnClickListener(new MoneyTypeRadioButtonOnClickListener(activity, context,
                new MoneyType(), 1));
        alipayCheckBox.setOnClickListener(new PayTypeRadioButtonOnClickListener(activity, context,
                new PayType(), 0));
        wxpayCheckBox.setOnClickListener(new PayTypeRadioButtonOnClickListener(activity, context, new PayType(), 1));

        // payButtonBindingEvent is called only from the MoneyType and PayType callbacks, so the
        // submit button has no listener until one of them runs; performClick fires the listener
        // built here with MoneyType and index 0.
        moneyType1MoneyCheckBox.performClick();
    }

    /**
     * A new listener is built on each call because selectedMoneyType, payToolsEnum and
     * kaKaBillObjectId are handed over as their current values; without rebinding after a change,
     * submit would keep the earlier choice.
     */
    private void payButtonBindingEvent() {
        orderPayButtonTextView.setOnClickListener(new OrderPaySubmitButtonOnClickListener(activity, context,
                getProgressDialogSwitchHandler(), kaKaTrade, kaKaBill, kaKaBillObjectId, selectedMoneyType,
                titleName, this.payToolsEnum));
    }

    /**
     * 按默认折扣计算金额，向上取整
     */
    private BigDecimal getNewBigDecimal(Float money) {
        return getNewBigDecimal(money, GlobalVarable.DISCOUNT);
    }

    /**
     * 按传入的折扣计算金额，向上取整
     */
    private BigDecimal getNewBigDecimal(Float money, Float convert) {
        // new BigDecimal(float) keeps the float's exact binary value, and DecimalFormat "#" with
        // RoundingMode.UP drops the fraction by rounding away from zero. For example 199 times a
        // factor of 0.9f is about 179.0999, which formats to 180, while an exact whole product
        // such as 200 times 0.5 stays 200.
        BigDecimal bigDecimal = new BigDecimal(money.floatValue());
        bigDecimal = bigDecimal.multiply(new BigDecimal(convert.floatValue()));
        DecimalFormat decimalFormat = new DecimalFormat("#");
        decimalFormat.setRoundingMode(RoundingMode.UP);
        bigDecimal = new BigDecimal(decimalFormat.format(bigDecimal.doubleValue()));
        return bigDecimal;

    }

    /**
     * Translates a money-type checkbox index into the bill amounts and rebinds the submit button
     * after each change.
     */
    public class MoneyType implements MoneyTypeRadioButtonOnClickListener.MoneyTypeRadioButtonOnSelected {
        @Override
        public void callBack(int index) {
            // Index 0 charges the discounted full price with no balance or deposit; any other
            // index charges the fixed deposit now and records the rest as balance, e.g. price 299
            // and handsel 50 give money 50, balance 249, handsel 50.
            if (index == 0) {
                selectedMoneyType = PayMoneyTypeEnum.MONEY;
                kaKaBill.setMoney(getNewBigDecimal((float) kaKaTrade.getPrice().intValue()).floatValue()); // 按折扣后的全款
                kaKaBill.setBalance(0f); // 后续支付多少元
                kaKaBill.setHandsel(0f);
                // 重新绑定支付按钮事件
                payButtonBindingEvent();
            } else {
                selectedMoneyType = PayMoneyTypeEnum.HANDSEL;
                kaKaBill.setMoney((float) GlobalVarable.HANDSEL.intValue());
                kaKaBill.setBalance((float) (kaKaTrade.getPrice().intValue() - GlobalVarable.HANDSEL.intValue())); // 后续支付多少元
                kaKaBill.setHandsel((float) GlobalVarable.HANDSEL.intValue()); // 首付多少元
                payButtonBindingEvent();
            }
        }
    }

    /**
     * Any index other than 0 selects WXPAY; the choice reaches the submit listener only through
     * payButtonBindingEvent.
     */
    public class PayType implements PayTypeRadioButtonOnClickListener.PayTypeRadioButtonOnSelected {
        @Override
        public void callBack(int index) {
            if (index == 0) {
                payToolsEnum = PayToolsEnum.ALIPAY;
            } else {
                payToolsEnum = PayToolsEnum.WXPAY;
            }
            payButtonBindingEvent();
        }
    }
}
