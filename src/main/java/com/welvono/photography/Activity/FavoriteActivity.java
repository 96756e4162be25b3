/*
 * Lists the current user's favorites as rows with the combo's name and picture. A tap opens a
 * details screen chosen by the kind of combo. The flow matches the trade list: one
 * KaKaFavoriteServiceImpl tied to the progress dialog handler, a first load on a background
 * thread, pull-up for loadMore and pull-down for refresh. MyQueryCallBack appends the rows to the
 * shared scroll view root.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.KaKaFavoriteServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaFavorite;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Interface.Impl.PullToRefreshScrollViewCallBack;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;

public class FavoriteActivity extends CommonActivity {

    private ProgressDialogHandler kaKaFavoriteServiceImplProgressDialogHandler;
    private KaKaFavoriteServiceImpl kaKaFavoriteServiceImpl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so showWorksList can build the service and listeners
        // from them.
        activity = this;
        context = this;
        super.onCreate(savedInstanceState, R.layout.favorite_layout, R.string.favorite_title);
        showWorksList();
    }

    private void showWorksList() {
        //获取控制进度条的handler
        kaKaFavoriteServiceImplProgressDialogHandler = getProgressDialogSwitchHandler();

        // This single service instance serves the first load and every later pull.
        kaKaFavoriteServiceImpl = new KaKaFavoriteServiceImpl(activity, context, kaKaFavoriteServiceImplProgressDialogHandler);

        //初始化下拉刷新控件
        initScrollView(new PullToRefreshScrollViewCallBack() {
            @Override
            public void pullUpToRefreshCall() throws Exception {
                kaKaFavoriteServiceImpl.loadMore(new MyQueryCallBack());
            }

            @Override
            public void pullDownToRefreshCall() throws Exception {
                kaKaFavoriteServiceImpl.refresh(new MyQueryCallBack());
            }
        });

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The where clause matches only on user, a _User pointer built from the
                    // current account's objectId, with no state filter. include expands the combo,
                    // its picture and its product_photo_counter so the rows below can read them.
                    kaKaFavoriteServiceImpl.setUrl(UrlFactory.getKaKaFavorite());
                    //组织请求数据
                    kaKaFavoriteServiceImpl.setRequestbodyString(
                            "where=" + URLEncoder.encode("{\"user\": " +
                                    new Gson().toJson(new Pointer("_User", MyApplication.getInstance().getCurrentAccountData("objectId"))) + "}", "UTF-8") +
                                    "&include=combo,combo.picture,combo.product_photo_counter"
                    );

                    kaKaFavoriteServiceImpl.showList(new MyQueryCallBack());

                } catch (Exception e) {
                    e.printStackTrace();
                    // Closes the progress dialog when building the request or calling showList
                    // fails, so it does not stay open after a failure.
                    ProgressDialogWindow.closeByHandler(kaKaFavoriteServiceImplProgressDialogHandler);
                }
            }
        };
        NetworkUtilities.performOnBackgroundThread(runnable);
    }

    /**
     * Appends one row per favorite to the root layout and never clears it, so refreshed and loaded
     * pages are added below the existing rows.
     */
    public class MyQueryCallBack implements AbstractBaseService.CommonCallBack {

        @Override
        public void run(Object o) {
            ArrayListResult<ArrayList<KaKaFavorite>> result = (ArrayListResult<ArrayList<KaKaFavorite>>) o;
            ArrayList<KaKaFavorite> kaKaFavorites = result.getResults();
            LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.common_pull_refresh_scrollview_root);
            for (final KaKaFavorite kaKaFavorite : kaKaFavorites) {
                View row = View.inflate(getContext(), R.layout.kaka_bird_list_row_layout, null);
                TextView titleTextView = (TextView) row.findViewById(R.id.kaka_bird_list_row_combo_title_id);
                // Every favorite needs its combo here. A null combo throws outside any try and
                // stops the remaining rows.
                titleTextView.setText(kaKaFavorite.getCombo().getName());

                ImageView imageView = (ImageView) row.findViewById(R.id.kaka_bird_list_row_combo_image_id);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A combo with product_photo opens KaKaDetailsActivity in favorite mode,
                        // with the combo JSON under combo_object. Otherwise a combo with
                        // product_script opens WeiJuDetailsActivity under combo_key. With neither,
                        // the tap does nothing.
                        if (kaKaFavorite.getCombo().getProduct_photo() != null) {
                            Intent intent = new Intent(getActivity(), KaKaDetailsActivity.class);
                            intent.putExtra("combo_object", new Gson().toJson(kaKaFavorite.getCombo()));
                            intent.putExtra("key_details_type", "details_type_favorite");
                            getActivity().startActivity(intent);
                        } else if (kaKaFavorite.getCombo().getProduct_script() != null) {
                            Intent intent = new Intent(getActivity(), WeiJuDetailsActivity.class);
                            intent.putExtra("combo_key", new Gson().toJson(kaKaFavorite.getCombo()));
                            getActivity().startActivity(intent);
                        }
                    }
                });
                try {
                    // Unlike a trade, a combo has one picture rather than a list. A missing
                    // picture throws and is caught, leaving the row without an image.
                    ImageLoader.getInstance().displayImage(kaKaFavorite.getCombo().getPicture().getPicture().getUrl(), imageView, AbstractBaseService.options, new AbstractBaseService.AnimateFirstDisplayListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                linearLayout.addView(row);
            }
        }
    }
}
