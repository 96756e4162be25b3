/*
 * Starts payment for a bill with the payment tool chosen at construction. Alipay receives the bill
 * amount as is, and WeChat Pay receives it multiplied by 100. The bill id, title and money-type
 * value are passed through unchanged to either tool.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.welvono.photography.Alipay.Alipay;
import com.welvono.photography.Domain.Enum.PayMoneyTypeEnum;
import com.welvono.photography.Domain.Enum.PayToolsEnum;
import com.welvono.photography.Domain.Object.KaKaBill;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.WxPay.WxPay;

public class OrderPaySubmitButtonOnClickListener implements View.OnClickListener {

    private Activity activity;

    private Context context;

    private KaKaTrade kaKaTrade;

    private KaKaBill kaKaBill;

    private Handler progressDialogSwitchHandler;

    private String billObjectId;

    private PayMoneyTypeEnum moneyType;

    private String titleName;

    private PayToolsEnum payToolsEnum;

    public OrderPaySubmitButtonOnClickListener(Activity activity, Context context,
            Handler progressDialogSwitchHandler, KaKaTrade kakaTrade, KaKaBill kakaBill,
            String billObjectId,
            PayMoneyTypeEnum moneyType, String titleName, PayToolsEnum payToolsEnum) {
        this.activity = activity;
        this.context = context;

        this.kaKaTrade = kakaTrade;
        this.kaKaBill = kakaBill;

        this.progressDialogSwitchHandler = progressDialogSwitchHandler;

        this.billObjectId = billObjectId;
        this.moneyType = moneyType;
        this.titleName = titleName;
        this.payToolsEnum = payToolsEnum;
    }


    @Override
    public void onClick(View v) {

        // payToolsEnum must be non-null, because a switch on a null enum throws
        // NullPointerException. Any constant other than ALIPAY or WXPAY does nothing.
        switch (payToolsEnum) {
            case ALIPAY:
                // The amount is the money value's own string form; for example, 12.5 becomes
                // "12.5".
                Alipay alipay = new Alipay(this.activity, this.context, null, this.billObjectId,
                        titleName, (kaKaBill.getMoney()) + "",
                        moneyType.getValue());
                alipay.pay();
                break;
            case WXPAY:
                // The amount is converted to float, multiplied by 100 and turned into a string;
                // for example, 12.5 becomes "1250.0".
                new WxPay(this.activity, this.context, this.billObjectId, titleName,
                        (kaKaBill.getMoney().floatValue() * 100.0F) + "",
                        moneyType.getValue());
                break;
        }
    }
}
