/*
 * Shows a favorite passed in as JSON on the KaKaDetailsActivity layout, with only its combo name
 * and update date, and hides other info and the action bar. initData parses the favorite under
 * INTENT_FAVORITE_KEY and renders it through show.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Domain.Object.KaKaFavorite;
import com.welvono.photography.Plugin.CircleImageView.CircleImageView;
import com.welvono.photography.R;

public class FavoriteDetailsActivity extends KaKaDetailsActivity {
    public static final String INTENT_FAVORITE_KEY = "favorite_key";
    private KaKaFavorite kaKaFavorite;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        otherInfoRootLinearLayout.setVisibility(View.GONE);
        // Hides the actions root, and initData attaches no action listeners for it.
        actionsRootLinearLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // A missing extra makes fromJson return null, and show then throws. The catch only logs
        // it, leaving the layout unfilled.
        kaKaFavorite = new Gson().fromJson(getIntent().getStringExtra(INTENT_FAVORITE_KEY), new TypeToken<KaKaFavorite>() {}.getType());
        try {
            show(kaKaFavorite);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showData() {

    }

    protected void show(KaKaFavorite kaKaFavorite) throws Exception {
        TextView title_1 = (TextView) getActivity().findViewById(R.id.kaka_details_title_1_id);
        TextView date_1 = (TextView) getActivity().findViewById(R.id.kaka_details_date_1_id);
        TextView price_1 = (TextView) getActivity().findViewById(R.id.kaka_details_price_1_id);
        // The title comes from the combo, and the date comes from the favorite's own formatted
        // update time.
        title_1.setText(kaKaFavorite.getCombo().getName());
        date_1.setText(kaKaFavorite.getFormatUpdatedAt());

        LinearLayout worker_list_1_linearLayout = (LinearLayout) getActivity().findViewById(R.id.kaka_details_worker_list_root_1_id);

        LinearLayout worker_1_linearLayout = (LinearLayout) View.inflate(getContext(), R.layout.kaka_details_worker_list_row_1, null);
        CircleImageView workerIconImageView = (CircleImageView) worker_1_linearLayout.findViewById(R.id.kaka_details_worker_icon_id);
        TextView workerNameTextView = (TextView) worker_1_linearLayout.findViewById(R.id.kaka_details_worder_name_id);

    }
}
