/*
 * Displays one work in the shared details screen of KaKaDetailsActivity. The work arrives from the
 * launching intent as JSON, either as a trade or as a product. initData reads the from-type extra
 * to choose which object to parse, records its counter id, wires the comment and like buttons, and
 * calls show to fill the title, date, picture rows and counter figures. onResume refreshes the
 * counter with the id stored by initData, and that id is null if initData has not set it. The
 * price, other-info, buy and collection areas of the base layout are hidden for a work.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Domain.Object.KaKaCounter;
import com.welvono.photography.Domain.Object.KaKaPicture;
import com.welvono.photography.Domain.Object.KaKaProduct;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Listener.OnClick.CommentButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.LikeButtonOnClickListener;
import com.welvono.photography.Listener.OnTouch.DetailImageOnTouchListener;
import com.welvono.photography.Plugin.CircleImageView.CircleImageView;
import com.welvono.photography.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CameramanKaKaWorksDetailsActivity extends KaKaDetailsActivity {

    /**
     * A launcher sets INTENT_FROM_TYPE_KEY to FROM_TRADE_TYPE or FROM_PRODUCT_TYPE. It then puts
     * the matching object as JSON under INTENT_TRADE_KEY or INTENT_PRODUCT_KEY.
     */
    public static final String INTENT_PRODUCT_KEY = "product_key";
    public static final String INTENT_TRADE_KEY = "trade_key";
    public static final String INTENT_FROM_TYPE_KEY = "from_type_key";
    public static final String FROM_PRODUCT_TYPE = "from_product_type";
    public static final String FROM_TRADE_TYPE = "from_trade_type";

    private KaKaProduct kaKaProduct;
    private KaKaTrade kaKaTrade;
    private String fromType;
    /**
     * Object id of the work's counter, taken from whichever object was parsed; onResume passes it
     * to myRefreshCounter.
     */
    private String counterObjectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before the superclass onCreate runs, so anything it calls already sees these
        // references set.
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the counter on every resume, not only when the activity is created.
        myRefreshCounter(activity, context, getProgressDialogSwitchHandler(), counterObjectId);

    }

    @Override
    protected void initView() {
        super.initView();
        // Hides base-layout sections that do not apply to a work; show later hides the price
        // section as well.
        otherInfoRootLinearLayout.setVisibility(View.GONE);
        goBuyButtonTextView.setVisibility(View.GONE);
        collectionLinearLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        try {
            Intent intent = getIntent();
            fromType = intent.getStringExtra(INTENT_FROM_TYPE_KEY);
            // A missing from-type extra makes equals throw, and the catch below only logs it, so
            // nothing is filled in. A value that matches neither constant also leaves the screen
            // unfilled.
            if (fromType.equals(FROM_TRADE_TYPE)) {
                kaKaTrade = new Gson().fromJson(intent.getStringExtra(INTENT_TRADE_KEY),
                        new TypeToken<KaKaTrade>() {
                        }.getType());
                counterObjectId = kaKaTrade.getCounter().getObjectId();
                // No cache url is passed. "trade" is the object type given to the like listener,
                // and "belong_trade" is the comment type given to the comment listener.
                floatButtonBindingEvent(kaKaTrade, null, kaKaTrade.getObjectId(), kaKaTrade.getCounter()
                        .getObjectId(), "trade",
                        "belong_trade");

                // Titles the trade with its product's name, falling back to its script's name when
                // the trade has no product.
                show(kaKaTrade.getProduct() != null ? kaKaTrade.getProduct().getName() : kaKaTrade.getScript().getName(), kaKaTrade.getFormatUpdatedAt(), kaKaTrade.getPicture(),
                        kaKaTrade.getCounter());
            } else if (fromType.equals(FROM_PRODUCT_TYPE)) {
                kaKaProduct = new Gson().fromJson(intent.getStringExtra(INTENT_PRODUCT_KEY),
                        new TypeToken<KaKaProduct>() {
                        }.getType());
                counterObjectId = kaKaProduct.getCounter().getObjectId();
                floatButtonBindingEvent(kaKaProduct, null, kaKaProduct.getObjectId(), kaKaProduct.getCounter()
                        .getObjectId(), "product",
                        "belong_product");
                show(kaKaProduct.getName(), kaKaProduct.getFormatUpdatedAt(), kaKaProduct.getPicture(),
                        kaKaProduct.getCounter());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because initData already fills the screen through show.
     */
    @Override
    protected void showData() {
    }

    /**
     * Fills the shared views from plain values, so trades and products take the same path. The
     * picture list must be non-null, and an empty or one-item list produces no detail rows.
     */
    protected void show(String name, String time, ArrayList<KaKaPicture> kaKaPictures, KaKaCounter kaKaCounter) throws Exception {
        TextView title_1 = (TextView) getActivity().findViewById(R.id.kaka_details_title_1_id);
        TextView date_1 = (TextView) getActivity().findViewById(R.id.kaka_details_date_1_id);
        TextView view = (TextView) getActivity().findViewById(R.id.kaka_details_price_1_id);

        title_1.setText(name);
        date_1.setText(time);
        priceRootLinearLayout.setVisibility(View.GONE);

        LinearLayout worker_list_1_linearLayout = (LinearLayout) getActivity().findViewById(
                R.id.kaka_details_worker_list_root_1_id);

        LinearLayout worker_1_linearLayout = (LinearLayout) View.inflate(getContext(),
                R.layout.kaka_details_worker_list_row_1, null);

        CircleImageView workerIconImageView = (CircleImageView) worker_1_linearLayout
                .findViewById(R.id.kaka_details_worker_icon_id);

        TextView workerNameTextView = (TextView) worker_1_linearLayout.findViewById(R.id.kaka_details_worder_name_id);

        worker_list_1_linearLayout.addView(worker_1_linearLayout);

        LinearLayout detailsImageLinearLayout = (LinearLayout) getActivity().findViewById(
                R.id.kaka_details_image_and_text_id);
        // Example: four pictures give a pictureUrls array of length three holding pictures 1, 2
        // and 3, and three rows indexed 0 to 2.
        int pictureLen = kaKaPictures.size();
        // the first picture is skipped; the rest are shown as detail rows
        String[] pictureUrls = new String[Math.max(pictureLen - 1, 0)];
        for (int i = 1; i < pictureLen; i++ ) {
            pictureUrls[i - 1] = kaKaPictures.get(i).getPicture().getUrl();
        }

        for (int i = 0; i < pictureLen - 1; i++ ) {
            LinearLayout detailRowLinearLayout = (LinearLayout) View.inflate(getContext(),
                    R.layout.kaka_details_image_and_text_list_row_layout, null);

            ImageView detailImageView = (ImageView) detailRowLinearLayout
                    .findViewById(R.id.kaka_details_image_and_text_list_row_image_id);

            try {
                ImageLoader.getInstance().displayImage(pictureUrls[i], detailImageView, AbstractBaseService.options,
                        new AbstractBaseService.AnimateFirstDisplayListener());
                // The touch listener receives the whole url array plus this row's index, so it
                // knows both the full set and this picture's place in it.
                detailImageView.setOnTouchListener(new DetailImageOnTouchListener(activity, context, pictureUrls, i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each detail row shows only its image; the row's text part is hidden.
            detailRowLinearLayout.findViewById(R.id.kaka_details_image_and_text_list_row_text_id).setVisibility(
                    View.GONE);
            detailsImageLinearLayout.addView(detailRowLinearLayout);
        }

        // Concatenating with an empty string makes each count a String, so setText shows the
        // number as text instead of resolving an int as a resource id.
        likeCountTextView.setText(kaKaCounter.getZan() + "");
        collectionCountTextView.setText(kaKaCounter.getFavorite() + "");
        commentCountTextView.setText(kaKaCounter.getComment() + "");
        shareCountTextView.setText(kaKaCounter.getShare() + "");
    }


    /**
     * Attaches the comment and like click listeners for the given object. The comment listener
     * takes context before activity, while the like listener takes activity first. The like
     * listener also receives the progress handler and the like count and icon views, alongside the
     * type string and counter id.
     */
    public void floatButtonBindingEvent(Object object, String cacheUrl, String objectId, String countObjectId,
                                        String objectType, String commentType) {
        commentLinearLayout.setOnClickListener(new CommentButtonOnClickListener(context, activity, object, cacheUrl,
                objectId, countObjectId, commentType));
        zanLinearLayout.setOnClickListener(new LikeButtonOnClickListener(activity, context, objectType, object,
                cacheUrl, countObjectId, getProgressDialogSwitchHandler(), zanNumberTextView, zanImageView));
    }
}
