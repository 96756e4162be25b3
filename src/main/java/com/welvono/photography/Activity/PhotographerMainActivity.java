/*
 * Shows a photographer's profile from a User passed as JSON: icon, star rating, trade count and
 * description, plus rows that open their works and comments. onCreate runs initView before
 * initData because initData writes into the views that initView looks up. The two works rows pass
 * the same user JSON onward under INTENT_USER_KEY, and the comment row hands the photographer's
 * objectId to a comment listener.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.OnClick.CommentButtonOnClickListener;
import com.welvono.photography.R;
import com.welvono.photography.Util.SharedPreferencesUtil;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotographerMainActivity extends CommonActivity {

    /**
     * Extra key for the User JSON; this screen reuses it when opening both works screens.
     */
    public static final String INTENT_USER_KEY = "user_key";

    private User user;

    private ImageView userIconImageView;

    private LinearLayout starListRootLinearLayout;

    private TextView starNumberTextView;

    private TextView tradeNumberTextView;

    private ExpandableTextView photographerExpandableTextView;

    private TableRow kakaWorksTableRow;

    private TableRow selfWorksTableRow;

    private TableRow commentTableRow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.photographer_main_layout, R.string.photographer_main_title);
        initView();
        initData();
    }

    private void initView() {
        userIconImageView = (ImageView) findViewById(R.id.photographer_main_user_icon_id);
        starListRootLinearLayout = (LinearLayout) findViewById(R.id.photographer_main_user_star_list_root_id);
        starNumberTextView = (TextView) findViewById(R.id.photographer_main_user_grade_id);
        tradeNumberTextView = (TextView) findViewById(R.id.photographer_main_user_trade_count_id);
        View photographerExpandableTextViewRoot = findViewById(R.id.photographer_details_root);
        photographerExpandableTextView = (ExpandableTextView) photographerExpandableTextViewRoot.findViewById(R.id.expand_text_view);
        kakaWorksTableRow = (TableRow) findViewById(R.id.photographer_main_user_kaka_works_id);
        selfWorksTableRow = (TableRow) findViewById(R.id.photographer_main_user_self_works_id);
        commentTableRow = (TableRow) findViewById(R.id.photographer_main_user_comment_id);
    }

    private void initData() {
        // The intent must carry the user JSON; it is parsed with Gson and kept in user for the
        // click handlers below.
        String userJson = getIntent().getExtras().getString(INTENT_USER_KEY);
        user = new Gson().fromJson(userJson, new TypeToken<User>() {
        }.getType());

        // Any exception along the icon chain, for example a null icon or picture, falls back to
        // the default icon instead of ending the screen.
        try {
            String userIconUrl = user.getIcon().getPicture().getUrl();
            ImageLoader.getInstance().displayImage(userIconUrl, userIconImageView, AbstractBaseService.options,
                    new AbstractBaseService.AnimateFirstDisplayListener(
                            new AbstractBaseService.MyIconSimpleImageLoadingCallBack()));
        } catch (Exception e) {
            e.printStackTrace();
            userIconImageView.setImageResource(R.drawable.default_user_icon_2x);
        }

        // Grade is clamped to at most 5 and raised from 0 to 1, e.g. 0 becomes 1 and 7 becomes 5;
        // the changed value is also what the works rows later serialize.
        if (user.getGrade().intValue() == 0) {
            user.setGrade(1);
        }
        if (user.getGrade().intValue() > 5) {
            user.setGrade(5);
        }
        // 初始化星星
        for (int i = 1; i <= 5; i++) {
            // The star container needs at least five ImageView children; star i is full when i is
            // within the grade, so grade 3 gives three full stars and two empty ones.
            ImageView starImageView = (ImageView) starListRootLinearLayout.getChildAt(i - 1);
            if (i <= user.getGrade().intValue()) {
                starImageView.setBackgroundResource(R.drawable.star_full_2x);
            } else {
                starImageView.setBackgroundResource(R.drawable.star_empty_2x);
            }
        }
        starNumberTextView.setText(user.getGrade() + "");
        photographerExpandableTextView.setText(user.getDescription());
        tradeNumberTextView.setText("已接单 " + user.getTrade_count() + " 单");
        kakaWorksTableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both cached lists of CameramanKaKaWorksActivity are removed before opening it,
                // so that screen starts without those cached entries.
                SharedPreferencesUtil.removeCache(context, CameramanKaKaWorksActivity.USER_WORKS_CACHE_URL);
                SharedPreferencesUtil.removeCache(context, CameramanKaKaWorksActivity.KAKA_WORKS_CACHE_URL);
                Intent intent = new Intent(context, CameramanKaKaWorksActivity.class);
                String userString = new Gson().toJson(user);
                intent.putExtra(INTENT_USER_KEY, userString);
                startActivity(intent);
            }
        });
        selfWorksTableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the row above, no cache is cleared before opening this screen.
                Intent intent = new Intent(context, CameramanSelfWorksActivity.class);
                String userString = new Gson().toJson(user);
                intent.putExtra(INTENT_USER_KEY, userString);
                startActivity(intent);
            }
        });
        // The comment listener gets the photographer's objectId paired with the string
        // "belong_worker"; the other arguments are null.
        commentTableRow.setOnClickListener(new CommentButtonOnClickListener(context, activity, null, null, user.getObjectId(), null, "belong_worker"));
    }
}
