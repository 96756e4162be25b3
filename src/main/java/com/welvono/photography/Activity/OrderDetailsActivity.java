/*
 * Shows one bill's details and progress. onCreate reads the bill objectId and a user-type flag
 * from the Intent. Each onResume fetches the bill, with its trade, worker, master user, product
 * and script, on a background thread through OrderDetailsServiceImpl. ServiceCallBack then fills
 * the order fields, the contact row, the payment icon and the stage indicators. A userType of 0
 * gets the customer view. Any other value gets the photographer view, which adds a shoot-finished
 * button. Balance payment goes to Alipay or WxPay according to the bill's pay_tools, and a zero
 * paid amount opens OrderPayActivity instead.
 */
package com.welvono.photography.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.welvono.photography.Alipay.Alipay;
import com.welvono.photography.Alipay.PayResult;
import com.welvono.photography.Api.Service.Impl.OrderDetailsServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Enum.PayMoneyTypeEnum;
import com.welvono.photography.Domain.Enum.PayToolsEnum;
import com.welvono.photography.Domain.Object.KaKaBill;
import com.welvono.photography.Domain.Object.KaKaProduct;
import com.welvono.photography.Domain.Object.KaKaScript;
import com.welvono.photography.Interface.Impl.MyAlipayResultCallBack;
import com.welvono.photography.Listener.OnClick.OrderDetailShootFinishButtonOnClick;
import com.welvono.photography.Listener.OnClick.TradeDetailContactButtonOnClick;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.DateUtil;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.welvono.photography.WxPay.WxPay;

public class OrderDetailsActivity extends CommonActivity{
    private static final String TAG = OrderDetailsActivity.class.getCanonicalName();
    /**
     * Appended to the bill URL as its last path segment, so it must be non-empty; onCreate
     * enforces this.
     */
    private String billObjectId;                        // 账单objectId
    public static final String BILL_OBJECT_ID_KEY = "bill_object_id_key";
    /**
     * 0 selects the customer branches in ServiceCallBack, and every other value selects the
     * photographer branches.
     */
    private int userType;                               // 用户身份类型

    /* 组件 */
    private TextView outTradeNoTextView;                // 订单编号
    private TextView createAtTextView;                  // 下单时间
    private TextView productNameTextView;               // 产品名称
    private TextView contactNameTextView;               // 联系人名称 (摄影师或用户)
    private TextView productPriceTextView;              // 产品金额 (元)
    private TextView billMoneyTextView;                 // 实付金额 (元)
    private ImageView payOtherImageView;                // 支付其他
    private TextView userTypeTitleTextView;             // (用户或摄影师: )
    private ImageView goCameramanMainImageView;         // 跳转到摄影师主页 (如果用户身份是普通用户时显示)
    private TextView contactTitleTextView;              // (客户 / 客服)
    private LinearLayout userNameRootLinearLayout;      // 联系人组件的根组件 (如果用户身份是普通用户时, 设置联系人姓名点击时跳转到摄影师主页)
    private LinearLayout callPhoneRootLinearLayout;     // 联系电话组件的根组件 (点击该根组件时, 拨打联系电话)

    @Override
    public void onCreate(Bundle savedInstanceState){
        // The shared context and activity references are set first because toasts, the service,
        // the payment SDKs and the click listeners later receive them.
        context = this;
        activity = this;
        // The layout passed here has to be in place before initView resolves view ids with
        // findViewById.
        super.onCreate(savedInstanceState, R.layout.order_details_layout, R.string.order_details_title);
        // 获取上一页面的 订单编号
        billObjectId = getIntent().getStringExtra(BILL_OBJECT_ID_KEY);
        // A missing "user_type_key" extra yields 0, so a caller that omits it gets the customer
        // view.
        userType = getIntent().getIntExtra("user_type_key", 0);
        initView();
        // The check runs after initView, so the views exist either way. Calling finish() inside
        // onCreate makes Android skip onResume, which means initData never builds a URL with an
        // empty id.
        if(StringUtils.isEmpty(billObjectId)){
            ToastUtils.show(context, "缺少参数");
            this.finish();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // 初始化数据
        initData();
    }

    /**
     * 初始化 组件属性与事件
     */
    private void initView(){
        // Only view lookups happen here; click listeners are attached later in ServiceCallBack
        // because they need fields of the loaded bill.
        outTradeNoTextView = (TextView)findViewById(R.id.order_details_out_trade_no_id);
        createAtTextView = (TextView)findViewById(R.id.order_details_create_at_id);
        productNameTextView = (TextView)findViewById(R.id.order_details_product_name_id);
        contactNameTextView = (TextView)findViewById(R.id.order_details_contact_name_id);
        productPriceTextView = (TextView)findViewById(R.id.order_details_product_price_id);
        billMoneyTextView = (TextView)findViewById(R.id.order_details_bill_money_id);
        payOtherImageView = (ImageView)findViewById(R.id.order_details_pay_other_image_id);
        userTypeTitleTextView = (TextView)findViewById(R.id.order_details_user_type_title_id);
        goCameramanMainImageView = (ImageView)findViewById(R.id.order_details_go_cameraman_main_image_id);
        contactTitleTextView = (TextView)findViewById(R.id.order_details_contact_title_id);
        userNameRootLinearLayout = (LinearLayout) findViewById(R.id.order_details_user_name_root_id);
        callPhoneRootLinearLayout = (LinearLayout) findViewById(R.id.order_details_call_phone_root_id);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // The request runs off the main thread through NetworkUtilities; the progress handler lets
        // the dialog be closed from this worker thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHandler progressDialogHandler = getProgressDialogSwitchHandler();
                try{
                    // 查询 账单详细信息
                    OrderDetailsServiceImpl orderDetailsService = new OrderDetailsServiceImpl(activity, context, progressDialogHandler);
                    // The result is the bill endpoint, a slash and the id; for an id "abc" that is
                    // the base bill URL followed by "/abc".
                    orderDetailsService.setUrl(UrlFactory.getKaKaBill() + "/" + billObjectId);
                    // The include list expands the nested trade and its worker, master_user,
                    // product and script in the same response, which showOrderDetails and
                    // showOrderState dereference directly.
                    orderDetailsService.setRequestbodyString("include=trade,trade.worker,trade.master_user,trade.product,trade.script");
                    orderDetailsService.show(new ServiceCallBack());
                } catch(Exception e){
                    e.printStackTrace();
                    ProgressDialogWindow.closeByHandler(progressDialogHandler);
                }
            }
        };

        NetworkUtilities.performOnBackgroundThread(runnable);
    }

    /**
     * 回调方法
     */
    public class ServiceCallBack implements OrderDetailsServiceImpl.CallBack{

        @Override
        public void run(KaKaBill kaKaBill) {
            // 显示订单详情
            showOrderDetails(kaKaBill);
            // 显示订单状态
            showOrderState(kaKaBill);
        }

        /**
         * 显示订单详情
         * @param kaKaBill
         */
        private void showOrderDetails(final KaKaBill kaKaBill){
            outTradeNoTextView.setText(kaKaBill.getObjectId());
            // This is the trade's start_date, turned into a String by concatenating "" before
            // DateUtil formats it.
            createAtTextView.setText(DateUtil.formatPhotographyStartTime(kaKaBill.getTrade().getStart_date() + ""));
            KaKaProduct kaKaProduct = kaKaBill.getTrade().getProduct();
            KaKaScript kaKaScript = kaKaBill.getTrade().getScript();
            // The product name wins; the script name is used only when the product is null, and
            // when both are null the text is left unchanged.
            if(kaKaProduct != null){
                productNameTextView.setText(kaKaProduct.getName());
            }
            else if(kaKaScript != null){
                productNameTextView.setText(kaKaScript.getName());
            }
            if(userType == 0){
                userTypeTitleTextView.setText("摄影师: ");
                contactNameTextView.setText(kaKaBill.getTrade().getWorker().getUsername());
                goCameramanMainImageView.setVisibility(View.VISIBLE);
                contactTitleTextView.setText("客服");
                // The worker is serialized to JSON with Gson and handed to
                // PhotographerMainActivity under "user_key".
                userNameRootLinearLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PhotographerMainActivity.class);
                        intent.putExtra("user_key", new Gson().toJson(kaKaBill.getTrade().getWorker()));
                        getActivity().startActivity(intent);
                    }
                });
                // 设置 联系电话 点击事件 (拨打电话)
                callPhoneRootLinearLayout.setOnClickListener(new TradeDetailContactButtonOnClick(activity,
                        context,
                        getProgressDialogSwitchHandler(),
                        callPhoneRootLinearLayout,
                        null));
            }
            else{
                userTypeTitleTextView.setText("用户: ");
                contactNameTextView.setText(kaKaBill.getTrade().getMaster_user().getUsername());
                goCameramanMainImageView.setVisibility(View.GONE);
                contactTitleTextView.setText("客户");
                // Clears the name row's click handler so that, in the photographer view, tapping
                // the customer's name does nothing.
                userNameRootLinearLayout.setOnClickListener(null);
                // 设置 联系电话 点击事件 (拨打电话)
                callPhoneRootLinearLayout.setOnClickListener(new TradeDetailContactButtonOnClick(activity,
                        context,
                        getProgressDialogSwitchHandler(),
                        callPhoneRootLinearLayout,
                        kaKaBill.getTrade().getMaster_user().getMobilePhoneNumber()));
            }
            // 产品金额
            productPriceTextView.setText("¥ " + kaKaBill.getTrade().getPrice());
            // 实付金额
            billMoneyTextView.setText(kaKaBill.getMoney() + "");
            // 用户版 显示支付其他
            if(userType == 0
                    && kaKaBill.getPay_state() == 0){
                payOtherImageView.setVisibility(View.VISIBLE);
            }

            // 得到支付状态
            if(kaKaBill.getPay_state() == 1){
                // 支付其他不可以显示
                payOtherImageView.setVisibility(View.GONE);
            }
            else{
                // 如果有余额
                if(kaKaBill.getBalance() > 0){
                    payOtherImageView.setBackgroundResource(R.drawable.pay_other);
                    payOtherImageView.setClickable(true);
                    // 设置 支付其他 点击事件 (按支付工具调用对应的支付sdk 支付余额)
                    payOtherImageView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Log.d(TAG, "pay_tools: " + kaKaBill.getPay_tools() + " | alipay: " + PayToolsEnum.ALIPAY.getValue());
                            // The amount is the trade price truncated to an int minus the handsel
                            // as a float. For example, a price of 299.5 and a handsel of 100 give
                            // 299 - 100.0 = "199.0" for Alipay.
                            if(kaKaBill.getPay_tools().equals(PayToolsEnum.ALIPAY.getValue())){
                                // 调用 支付宝sdk
                                new Alipay(activity, context,
                                        new BalanceAlipayResultCallBack(activity, context),
                                        kaKaBill.getObjectId(),
                                        productNameTextView.getText().toString(),
                                        (kaKaBill.getTrade().getPrice().intValue() - kaKaBill.getHandsel().floatValue()) + "",
                                        PayMoneyTypeEnum.BALANCE.getValue()).pay();
                            }
                            else if (kaKaBill.getPay_tools().equals(PayToolsEnum.WXPAY.getValue())){
                                // 调用 微信支付sdk
                                new WxPay(activity, context,
                                        kaKaBill.getObjectId(),
                                        productNameTextView.getText().toString(),
                                        (kaKaBill.getTrade().getPrice().intValue() - kaKaBill.getHandsel().floatValue()) * 100.0F + "",
                                        PayMoneyTypeEnum.BALANCE.getValue());
                            }
                        }
                    });
                }
                // 实付金额为 0 时, 点击跳转到支付界面
                if(kaKaBill.getMoney() == 0){
                    // 支付其他可以显示
                    payOtherImageView.setBackgroundResource(R.drawable.order_details_pay);
                    payOtherImageView.setClickable(true);
                    payOtherImageView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // 跳转到支付界面
                            Intent intent = new Intent(context, OrderPayActivity.class);
                            intent.putExtra("title_name_key",
                                    productNameTextView.getText().toString());
                            // OrderPayActivity receives the whole bill as Gson JSON plus the
                            // displayed product name as its title.
                            intent.putExtra("bill_json_value_key", new Gson().toJson(kaKaBill));
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        /**
         * 显示订单状态
         * @param kaKaBill
         */
        private void showOrderState(KaKaBill kaKaBill){
            ImageView finishImageView = (ImageView)findViewById(R.id.order_details_finish_image_2_id);
            TextView titleTextView = (TextView)findViewById(R.id.order_detail_finish_title_2_id);
            TextView descriptionTextView = (TextView)findViewById(R.id.order_details_finish_title_description_2_id);
            // This button exists in the layout for both user types; only the photographer branch
            // below ever shows it.
            TextView shootFinishButton = (TextView)findViewById(R.id.order_details_cameraman_confirm_finish_button_id);

            // 得到 摄影地点确认完成状态
            Log.d(TAG, "work_done: " + kaKaBill.getTrade().getWorker_done() +
                    " | picture: " + (kaKaBill.getTrade().getPicture() == null ? 0 : kaKaBill.getTrade().getPicture().size()) +
                    " | thired_express_id: " + kaKaBill.getTrade().getThird_express_id());

            // 完成阶段 2 (摄影地点确认完成)
            if(kaKaBill.getTrade().getWorker_done()){
                finishImageView.setVisibility(View.VISIBLE);
                titleTextView.setTextColor(Color.parseColor("#555555"));
                shootFinishButton.setVisibility(View.GONE);
                // 阶段 3
                finishImageView = (ImageView)findViewById(R.id.order_details_finish_image_3_id);
                titleTextView = (TextView)findViewById(R.id.order_detail_finish_title_3_id);
                // Stage 3 checks the same worker_done flag as stage 2.
                if(kaKaBill.getTrade().getWorker_done()){
                    finishImageView.setVisibility(View.VISIBLE);
                    titleTextView.setTextColor(Color.parseColor("#555555"));
                    // 阶段 4 (已有图片)
                    finishImageView = (ImageView)findViewById(R.id.order_details_finish_image_4_id);
                    titleTextView = (TextView)findViewById(R.id.order_detail_finish_title_4_id);
                    // Stage 4 needs a non-null, non-empty picture list.
                    if(kaKaBill.getTrade().getPicture() != null
                            && kaKaBill.getTrade().getPicture().size() > 0){
                        finishImageView.setVisibility(View.VISIBLE);
                        titleTextView.setTextColor(Color.parseColor("#555555"));
                        // 阶段 5 (已有快递单号)
                        finishImageView = (ImageView)findViewById(R.id.order_details_finish_image_5_id);
                        titleTextView = (TextView)findViewById(R.id.order_detail_finish_title_5_id);
                        // Stage 5 needs a non-empty third-party express id, which is also written
                        // into the stage 2 description text; without one, the description reads
                        // "快递单号: 无".
                        if(!StringUtils.isEmpty(kaKaBill.getTrade().getThird_express_id())){
                            finishImageView.setVisibility(View.VISIBLE);
                            titleTextView.setTextColor(Color.parseColor("#555555"));
                            descriptionTextView.setText("快递单号: " + kaKaBill.getTrade().getThird_express_id());
                            // 阶段 6
                            finishImageView = (ImageView)findViewById(R.id.order_details_finish_image_6_id);
                            titleTextView = (TextView)findViewById(R.id.order_detail_finish_title_6_id);
                            // Stage 6 uses the same express-id test as stage 5.
                            if(!StringUtils.isEmpty(kaKaBill.getTrade().getThird_express_id())){
                                finishImageView.setVisibility(View.VISIBLE);
                                titleTextView.setTextColor(Color.parseColor("#555555"));
                            }
                            else{
                                finishImageView.setVisibility(View.INVISIBLE);
                                titleTextView.setTextColor(Color.parseColor("#D7D2CE"));
                            }
                        }
                        else{
                            finishImageView.setVisibility(View.INVISIBLE);
                            titleTextView.setTextColor(Color.parseColor("#D7D2CE"));
                            descriptionTextView.setText("快递单号: 无");
                        }
                    }
                    else{
                        finishImageView.setVisibility(View.INVISIBLE);
                        titleTextView.setTextColor(Color.parseColor("#D7D2CE"));
                    }
                }
                else{
                    finishImageView.setVisibility(View.INVISIBLE);
                    titleTextView.setTextColor(Color.parseColor("#D7D2CE"));
                }
            }
            else{
                finishImageView.setVisibility(View.INVISIBLE);
                titleTextView.setTextColor(Color.parseColor("#D7D2CE"));
                // The button is hidden first and then re-shown only for photographers, so a
                // customer never sees it.
                shootFinishButton.setVisibility(View.GONE);
                // 摄影师
                if(userType != 0){
                    // 显示 摄影地点确认完成 按钮
                    shootFinishButton.setVisibility(View.VISIBLE);
                    // 点击摄影地点确认完成时
                    shootFinishButton.setOnClickListener(new OrderDetailShootFinishButtonOnClick(activity, context, getProgressDialogSwitchHandler(), kaKaBill.getTrade().getObjectId()));
                }
            }
        }
    }

    /**
     * 用户 支付余额时 支付宝 sdk 回调方法
     */
    public class BalanceAlipayResultCallBack extends MyAlipayResultCallBack {
        public BalanceAlipayResultCallBack(Activity activity, Context context) {
            super(activity, context);
        }

        @Override
        public void sdkPaySuccessRun(PayResult payResult) {
            super.sdkPaySuccessRun(payResult);
        }
    }
}
