/*
 * Shows one of the current user's trades, passed in as JSON, on the shared details layout of
 * KaKaDetailsActivity: title, date, detail pictures and counters, plus like, comment, share and
 * add-together actions. initView hides the parts that don't apply to trades. initData parses the
 * trade, renders it through show and wires the click listeners. onResume refreshes the counters
 * using the counter objectId taken from the trade. The trade's open string gates like, comment and
 * share, one character each.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Domain.Constants.WebUrlFactory;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Listener.OnClick.CommentButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.LikeButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.ShareButtonOnClickListener;
import com.welvono.photography.Listener.OnTouch.DetailImageOnTouchListener;
import com.welvono.photography.Plugin.CircleImageView.CircleImageView;
import com.welvono.photography.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DefaultUserMainDetailsActivity extends KaKaDetailsActivity {
    /**
     * Extra key under which the caller puts the trade serialized by Gson. DefaultUserMainActivity
     * writes it and initData reads it.
     */
    public static final String INTENT_TRADE_KEY = "trade_key";
    private KaKaTrade kaKaTrade;
    /**
     * Set in initData from the trade's counter. onResume passes it to myRefreshCounter each time
     * the screen comes back.
     */
    private String counterObjectId;
    private String tradeCacheUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        myRefreshCounter(activity, context, getProgressDialogSwitchHandler(), counterObjectId);
    }

    @Override
    protected void initView() {
        super.initView();
        // Hides other info, the buy button and collection, and shows the add-together entry, which
        // initData wires to the album setting screen.
        otherInfoRootLinearLayout.setVisibility(View.GONE);
        goBuyButtonTextView.setVisibility(View.GONE);
        userAddTogetherLinearLayout.setVisibility(View.VISIBLE);
        collectionLinearLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // An absent extra gives a null trade, and a trade without a counter gives a null counter.
        // Either one throws on the next line, before any listener is attached.
        kaKaTrade = new Gson().fromJson(getIntent().getStringExtra(INTENT_TRADE_KEY), new TypeToken<KaKaTrade>() {}.getType());
        counterObjectId = kaKaTrade.getCounter().getObjectId();
        // A rendering failure is only logged, so the listeners below are still attached.
        try {
            show(kaKaTrade);
        } catch (Exception e) {
            e.printStackTrace();
        }

        userAddTogetherLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserPhotoAlbumSettingActivity.class);
                // This literal key has the same value as INTENT_TRADE_KEY and carries the same
                // trade JSON.
                intent.putExtra("trade_key", new Gson().toJson(kaKaTrade));
                startActivity(intent);
            }
        });
        commentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 1 of open gates commenting. With open "101", commenting is blocked, while
                // like (index 0) and share (from index 2) are allowed. A "0" shows a toast and
                // returns before any listener runs. open needs at least three characters for these
                // substrings.
                if (kaKaTrade.getOpen().substring(1, 2).equals("0")) {
                    ToastUtils.show(context, "\u6ca1\u6709\u3010\u8bc4\u8bba\u3011\u6743\u9650");
                    return;
                }
                // A new comment listener is built on each click. It gets an empty KaKaTrade and an
                // empty string, and is tied to this trade by its objectId, its counter objectId
                // and the "belong_trade" argument.
                new CommentButtonOnClickListener(context, activity, new KaKaTrade(), "", kaKaTrade.getObjectId(), kaKaTrade.getCounter().getObjectId(), "belong_trade").onClick(view);
            }
        });
        zanLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (kaKaTrade.getOpen().substring(0, 1).equals("0")) {
                    ToastUtils.show(context, "\u6ca1\u6709\u3010\u8d5e\u3011\u6743\u9650");
                    return;
                }
                // Likes are sent with type "trade" and the counter objectId. The listener also
                // receives the progress handler, zanNumberTextView and zanImageView.
                new LikeButtonOnClickListener(activity, context, "trade", kaKaTrade, tradeCacheUrl, kaKaTrade.getCounter().getObjectId(), getProgressDialogSwitchHandler(), zanNumberTextView, zanImageView).onClick(view);
            }
        });
        shareLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // substring(2) compares everything from index 2 on, so only a tail of exactly "0"
                // blocks sharing.
                if (kaKaTrade.getOpen().substring(2).equals("0")) {
                    ToastUtils.show(context, "\u6ca1\u6709\u3010\u5206\u4eab\u3011\u6743\u9650");
                    return;
                }
                // The share title follows the same product-then-script order as the list row, and
                // stays empty when neither is set.
                String shareTitle = "";
                if (kaKaTrade.getProduct() != null) {
                    shareTitle = kaKaTrade.getProduct().getName();
                } else if (kaKaTrade.getScript() != null) {
                    shareTitle = kaKaTrade.getScript().getName();
                }

                // The share image is picture 0, the same picture the list row uses as its
                // thumbnail; a trade without pictures is shared without an image.
                new ShareButtonOnClickListener(
                        activity,
                        context,
                        shareTitle,
                        kaKaTrade.getPicture().isEmpty() ? null : kaKaTrade.getPicture().get(0).getPicture().getUrl(),
                        WebUrlFactory.getTradeShare(kaKaTrade.getObjectId())
                ).onClick(view);
            }
        });
    }

    /**
     * Left empty because initData already renders everything through show.
     */
    @Override
    protected void showData() {

    }

    /**
     * Fills the details layout from the trade. Each call appends views, so calling it twice would
     * duplicate the worker row and the picture rows.
     */
    protected void show(KaKaTrade kaKaTrade) throws Exception{
        TextView title_1 = (TextView) getActivity().findViewById(R.id.kaka_details_title_1_id);
        TextView date_1 = (TextView) getActivity().findViewById(R.id.kaka_details_date_1_id);
        TextView price_1 = (TextView) getActivity().findViewById(R.id.kaka_details_price_1_id);
        if (kaKaTrade.getProduct() != null) {
            title_1.setText(kaKaTrade.getProduct().getName());
        } else if (kaKaTrade.getScript() != null) {
            title_1.setText(kaKaTrade.getScript().getName());
        }
        date_1.setText(kaKaTrade.getFormatUpdatedAt());
        // The price field stays hidden on this screen.
        price_1.setVisibility(View.GONE);

        LinearLayout worker_list_1_linearLayout = (LinearLayout) getActivity().findViewById(R.id.kaka_details_worker_list_root_1_id);

        // One worker row is inflated from the row layout and appended to the worker list root.
        LinearLayout worker_1_linearLayout = (LinearLayout) View.inflate(getContext(), R.layout.kaka_details_worker_list_row_1, null);
        CircleImageView workerIconImageView = (CircleImageView) worker_1_linearLayout.findViewById(R.id.kaka_details_worker_icon_id);
        TextView workerNameTextView = (TextView) worker_1_linearLayout.findViewById(R.id.kaka_details_worder_name_id);

        worker_list_1_linearLayout.addView(worker_1_linearLayout);

        LinearLayout detailsImageLinearLayout = (LinearLayout) getActivity().findViewById(R.id.kaka_details_image_and_text_id);
        // Picture 0 is the list thumbnail, and detail rows show pictures 1 to n-1. With 3
        // pictures, pictureUrls holds pictures 1 and 2. An empty list gives no detail rows.
        int pictureLen = kaKaTrade.getPicture().size();
        // 第一张图片之后的图片用于详情列表
        String[] pictureUrls = new String[Math.max(pictureLen - 1, 0)];

        for (int i = 1; i < pictureLen; ++i) {
            pictureUrls[i - 1] = kaKaTrade.getPicture().get(i).getPicture().getUrl();
        }

        for (int i = 0; i < pictureLen - 1; ++i) {
            LinearLayout detailRowLinearLayout = (LinearLayout) View.inflate(getContext(), R.layout.kaka_details_image_and_text_list_row_layout, null);
            //设置图片
            ImageView detailImageView = (ImageView) detailRowLinearLayout.findViewById(R.id.kaka_details_image_and_text_list_row_image_id);
            try {
                ImageLoader.getInstance().displayImage(pictureUrls[i], detailImageView, AbstractBaseService.options, new AbstractBaseService.AnimateFirstDisplayListener());
                // The touch listener gets the whole array and the row index. With pictureUrls of
                // length 2, the second row passes index 1 into the same array.
                detailImageView.setOnTouchListener(new DetailImageOnTouchListener(activity, context, pictureUrls, i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置文字
            View detailTextView = detailRowLinearLayout.findViewById(R.id.kaka_details_image_and_text_list_row_text_id);
            detailTextView.setVisibility(View.GONE);

            detailsImageLinearLayout.addView(detailRowLinearLayout);
        }

        // Counters are turned into text by string concatenation. The counter is non-null here,
        // because initData already read its objectId.
        userAddTogetherCountTextView.setText(kaKaTrade.getCounter().getFriend() + "");
        zanNumberTextView.setText(kaKaTrade.getCounter().getZan() + "");
        commentCountTextView.setText(kaKaTrade.getCounter().getComment() + "");
        shareCountTextView.setText(kaKaTrade.getCounter().getShare() + "");
    }
}
