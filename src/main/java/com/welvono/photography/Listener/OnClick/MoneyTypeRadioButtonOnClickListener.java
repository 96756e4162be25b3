/*
 * Makes two checkboxes act as a single-choice pair for the money type. Each listener is bound to
 * one index: it checks its own box, clears the other, and then reports its index to the callback.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.welvono.photography.R;

public class MoneyTypeRadioButtonOnClickListener implements View.OnClickListener {

    private Activity activity;

    private Context context;

    private int index;

    public interface MoneyTypeRadioButtonOnSelected {
        public void callBack(int index);
    }

    private MoneyTypeRadioButtonOnSelected moneyTypeRadioButtonOnSelected;

    public MoneyTypeRadioButtonOnClickListener(Activity activity, Context context,
            MoneyTypeRadioButtonOnSelected moneyTypeRadioButtonOnSelected, int index) {
        this.activity = activity;
        this.context = context;
        this.moneyTypeRadioButtonOnSelected = moneyTypeRadioButtonOnSelected;
        this.index = index;
    }

    @Override
    public void onClick(View v) {

        CheckBox moneyType1Checkbox = (CheckBox) activity
                .findViewById(R.id.order_pay_money_type_1_checkbox_id);

        CheckBox moneyType2Checkbox = (CheckBox) activity
                .findViewById(R.id.order_pay_money_type_2_checkbox_id);

        // Index 0 selects the first box, and any other value selects the second, not just 1. For
        // example, index 1 and index 5 both clear box one and check box two.
        if (this.index == 0) {
            moneyType1Checkbox.setChecked(true);
            moneyType2Checkbox.setChecked(false);
        } else {
            moneyType1Checkbox.setChecked(false);
            moneyType2Checkbox.setChecked(true);
        }

        // The callback is not null-checked, so it must be supplied through the constructor or
        // setOnSelected before the first click.
        moneyTypeRadioButtonOnSelected.callBack(index);

    }

    public MoneyTypeRadioButtonOnSelected getOnSelected() {
        return moneyTypeRadioButtonOnSelected;
    }

    public void setOnSelected(MoneyTypeRadioButtonOnSelected onSelected) {
        this.moneyTypeRadioButtonOnSelected = onSelected;
    }

}
