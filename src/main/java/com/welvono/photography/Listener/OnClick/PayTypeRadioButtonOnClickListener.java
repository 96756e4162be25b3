/*
 * Makes two checkboxes act as a single-choice pair for the payment type. Each listener is bound to
 * one index: it checks its own box, unchecks the other, and then passes its index to the callback.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.welvono.photography.R;

public class PayTypeRadioButtonOnClickListener implements View.OnClickListener {

    private Activity activity;

    private Context context;

    private int index;

    public interface PayTypeRadioButtonOnSelected {
        public void callBack(int index);
    }

    private PayTypeRadioButtonOnSelected payTypeRadioButtonOnSelected;

    public PayTypeRadioButtonOnClickListener(Activity activity, Context context,
            PayTypeRadioButtonOnSelected payTypeRadioButtonOnSelected, int index) {
        this.activity = activity;
        this.context = context;
        this.payTypeRadioButtonOnSelected = payTypeRadioButtonOnSelected;
        this.index = index;
    }

    @Override
    public void onClick(View v) {

        CheckBox payType1Checkbox = (CheckBox) activity
                .findViewById(R.id.order_pay_type_1_checkbox_id);

        CheckBox payType2Checkbox = (CheckBox) activity
                .findViewById(R.id.order_pay_type_2_checkbox_id);

        // Index 0 picks the first box, and every other index picks the second. For example, index
        // 2 behaves exactly like index 1.
        if (this.index == 0) {
            payType1Checkbox.setChecked(true);
            payType2Checkbox.setChecked(false);
        } else {
            payType1Checkbox.setChecked(false);
            payType2Checkbox.setChecked(true);
        }

        // The callback is not null-checked, so it must come from the constructor or from
        // setOnSelected before any click.
        payTypeRadioButtonOnSelected.callBack(index);

    }

    public PayTypeRadioButtonOnSelected getOnSelected() {
        return payTypeRadioButtonOnSelected;
    }

    public void setOnSelected(PayTypeRadioButtonOnSelected onSelected) {
        this.payTypeRadioButtonOnSelected = onSelected;
    }

}
