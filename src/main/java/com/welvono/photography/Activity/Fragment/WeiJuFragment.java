/*
 * Lists the open combos of one type as rows in a pull-to-refresh scroll view and opens a detail
 * screen for a tapped row. onCreateView inflates the layout, and showWeiJuList ties a
 * WeiJuServiceImpl to the pull-up (loadMore) and pull-down (refresh) gestures, then starts the
 * first query on a background thread. Results from all three calls go to MyCommonCallBack, which
 * records the service's cache URL and appends one inflated row per combo, each with a like button
 * bound to the shared list and the row's index.
 */
package com.welvono.photography.Activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvono.photography.Activity.WeiJuDetailsActivity;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.WeiJuServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaCombo;
import com.welvono.photography.Interface.Impl.PullToRefreshScrollViewCallBack;
import com.welvono.photography.Listener.OnClick.LikeButtonOnClickListener;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;

public class WeiJuFragment extends CommonFragment {
	private WeiJuServiceImpl weiJuServiceImpl;
	// 进度动画工具
	private ProgressDialogHandler weiJuServiceImplProgressDialogHandler;

	/**
	 * Starts empty and is replaced by the service's cache URL on each result, before any like
	 * listener is built from it.
	 */
	private String cacheUrl = "";

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		context = getActivity();
		View view = super.onCreateView(inflater, container, savedInstanceState,
				R.layout.weiju_fragment_layout);
		// The first load starts during view creation, so it runs once per created view rather than
		// on each resume.
		showWeiJuList(view);
		return view;
	}

	private void showWeiJuList(View view) {
		// The catch below uses the same handler to close the progress dialog when the first query
		// throws.
		weiJuServiceImplProgressDialogHandler = getProgressDialogSwitchHandler();
		weiJuServiceImpl = new WeiJuServiceImpl(activity, context,
				weiJuServiceImplProgressDialogHandler, true, true);
		// Neither gesture sets a URL or request body itself; both call the service configured by
		// the first query.
		initScrollView(view, new PullToRefreshScrollViewCallBack() {

			@Override
			public void pullUpToRefreshCall() throws Exception {
				weiJuServiceImpl.loadMore(new MyCommonCallBack());
			}

			@Override
			public void pullDownToRefreshCall() throws Exception {
				weiJuServiceImpl.refresh(new MyCommonCallBack());
			}
		});

		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					weiJuServiceImpl.setUrl(UrlFactory.getKaKaCombo());
					// The where filter is JSON selecting type 1 and open 1, URL-encoded as UTF-8;
					// the include list asks for the script, picture and counter objects that each
					// row reads.
					weiJuServiceImpl
							.setRequestbodyString("where="
									+ URLEncoder.encode(
											"{\"type\":1,\"open\":1}", "UTF-8")
									+ "&include=product_script,picture,product_photo_counter");
					weiJuServiceImpl.showList(new MyCommonCallBack());
				} catch (Exception e) {
					e.printStackTrace();
					ProgressDialogWindow
							.closeByHandler(weiJuServiceImplProgressDialogHandler);
				}
			}
		};

		NetworkUtilities.performOnBackgroundThread(runnable);
	}

	public class MyCommonCallBack implements AbstractBaseService.CommonCallBack {

		@Override
		public void run(Object object) {
			// Unchecked cast: the object must be an ArrayListResult of KaKaCombo lists; an empty
			// result list adds no rows.
			ArrayListResult<ArrayList<KaKaCombo>> result = (ArrayListResult<ArrayList<KaKaCombo>>) object;
			final ArrayList<KaKaCombo> kaKaCombos = result.getResults();
			// The like listeners save the list under the key the service cached it by.
			cacheUrl = weiJuServiceImpl.getCacheUrl();

			// view here is the fragment's own view field, not the row view declared inside the
			// loop.
			LinearLayout linearLayout = (LinearLayout) view
					.findViewById(R.id.common_pull_refresh_scrollview_root);

			final int comboLen = kaKaCombos.size();
			// Rows are appended after any already in the container; nothing is removed first.
			for (int i = 0; i < comboLen; i++) {

				final KaKaCombo kaKaCombo = kaKaCombos.get(i);
				View view = View.inflate(activity,
						R.layout.weiju_list_row_layout, null);
				TextView titleTextView = (TextView) view
						.findViewById(R.id.weiju_list_row_title_id);
				titleTextView.setText(kaKaCombo.getName());

				TextView zanCountTextView = (TextView) view
						.findViewById(R.id.weiju_list_row_zan_number_id);
				// The like count and description are read outside any try, so they rely on
				// product_photo_counter and product_script being included in the response.
				zanCountTextView.setText(String.valueOf(kaKaCombo.getProduct_photo_counter().getZan()));

				TextView descriptionTextView = (TextView) view
						.findViewById(R.id.weiju_list_row_description_id);
				descriptionTextView.setText(kaKaCombo.getProduct_script()
						.getDescription());

				ImageView imageView = (ImageView) view
						.findViewById(R.id.weiju_list_row_image_id);

				ImageView zanButtonImageView = (ImageView) view
						.findViewById(R.id.weiju_list_row_zan_checkbox_id);
				// Each listener gets the whole list, the cache key and its index i, so it can find
				// this row's entry in the shared list.
				LikeButtonOnClickListener likeButtonOnClickListener = new LikeButtonOnClickListener(
						activity, activity,
						"combos", kaKaCombos, cacheUrl,
						kaKaCombo.getProduct_photo_counter().getObjectId(),
						getProgressDialogSwitchHandler(), zanCountTextView,
						zanButtonImageView);
				likeButtonOnClickListener.setIndex(i);
				zanButtonImageView.setOnClickListener(likeButtonOnClickListener);

				// A combo without a picture only prints the error and leaves the image view as
				// inflated.
				try {
					ImageLoader.getInstance().displayImage(
							kaKaCombo.getPicture().getPicture().getUrl(),
							imageView,
							AbstractBaseService.options,
							new AbstractBaseService.AnimateFirstDisplayListener());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// kaKaCombo is final per iteration, so each row opens the details screen with its
				// own combo serialized as JSON under combo_key.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								WeiJuDetailsActivity.class);
						Gson gson = new Gson();
						String json = gson.toJson(kaKaCombo);
						intent.putExtra("combo_key", json);
						getActivity().startActivity(intent);
					}
				});

				linearLayout.addView(view);
			}
		}
	}

}
