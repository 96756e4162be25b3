/*
 * Shows the open bird combos as a pull-to-refresh list of rows. showComboList creates one service
 * with a progress handler and registers refresh and load-more callbacks on it. Then, on a
 * background thread, it sets the query URL and body and requests the first page. Each page comes
 * back through MyCommonCallBack, which inflates one row per combo with name, price, image and
 * counters. Tapping a row's image opens that combo's details screen.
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
import com.welvono.photography.Activity.KaKaDetailsActivity;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.KaKaComboServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaCombo;
import com.welvono.photography.Interface.Impl.PullToRefreshScrollViewCallBack;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 鸟组合页面
 */
public class KaKaBirdFragment extends CommonFragment {
	
	private KaKaComboServiceImpl kakaComboServiceImpl;
	private ProgressDialogHandler kaKaComboServiceProgressDialogHandler;

	/**
	 * This overrides the platform onCreateView and hands the layout id to the base overload, which
	 * sets activity and context again. The list load starts here, so it runs again every time the
	 * view is recreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = this.getActivity();
		context = this.getActivity();

		View view = super.onCreateView(inflater, container, savedInstanceState,
				R.layout.kaka_bird_fragment_layout);
		
		showComboList(view);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	private void showComboList(View view) {
		kaKaComboServiceProgressDialogHandler = getProgressDialogSwitchHandler();
		// One service instance serves the first load, pull-down refresh and pull-up load-more, and
		// each gets a new MyCommonCallBack.
		kakaComboServiceImpl = new KaKaComboServiceImpl(activity, context, kaKaComboServiceProgressDialogHandler, true, true);
		
		initScrollView(view, new PullToRefreshScrollViewCallBack() {

			@Override
			public void pullUpToRefreshCall() throws Exception {
				kakaComboServiceImpl.loadMore(new MyCommonCallBack());
			}

			@Override
			public void pullDownToRefreshCall() throws Exception {
				kakaComboServiceImpl.refresh(new MyCommonCallBack());
			}
		});
		
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// The URL and body must be set before showList. The where filter is
					// URL-encoded as UTF-8, and the include part asks for the picture and
					// product_photo_counter objects on each combo.
					kakaComboServiceImpl.setUrl(UrlFactory.getKaKaCombo());
					kakaComboServiceImpl
							.setRequestbodyString("where="
									+ URLEncoder
											.encode("{\"type\":0,\"open\":1}", "UTF-8") + "&include=picture,product_photo_counter");
					kakaComboServiceImpl.showList(new MyCommonCallBack());
				} catch (Exception e) {
					e.printStackTrace();
					ProgressDialogWindow.closeByHandler(kaKaComboServiceProgressDialogHandler);
				}
			}
		};
		NetworkUtilities.performOnBackgroundThread(runnable);
	}
	
	public class MyCommonCallBack implements AbstractBaseService.CommonCallBack {
		@Override
		public void run(Object object) {
			// At run time the cast only checks for ArrayListResult; a wrong element type shows up
			// as a ClassCastException in the loop below.
			ArrayListResult<ArrayList<KaKaCombo>> result = (ArrayListResult<ArrayList<KaKaCombo>>) object;
			ArrayList<KaKaCombo> kaKaCombos = result.getResults();
			// The root is fetched through the fragment's own view, which stays valid if the callback
			// arrives after the fragment is detached.
			LinearLayout linearLayout = (LinearLayout) view
					.findViewById(R.id.common_pull_refresh_scrollview_root);

			// Rows are only appended here. A pull down has already emptied the root in
			// CommonFragment, while load-more adds after the rows already on screen.
			for (final KaKaCombo kaKaCombo : kaKaCombos) {
				View view = View.inflate(context,
						R.layout.kaka_bird_list_row_layout, null);
				TextView titleTextView = (TextView) view
						.findViewById(R.id.kaka_bird_list_row_combo_title_id);
				titleTextView.setText(kaKaCombo.getName());

				TextView priceTextView = (TextView) view
						.findViewById(R.id.kaka_bird_list_row_combo_price_id);
				priceTextView.setVisibility(View.VISIBLE);
				// A null price shows as 0.00; any other price is shown through its own toString,
				// so its format depends on the price type.
				priceTextView.setText(kaKaCombo.getPrice() == null ? "0.00"
						: kaKaCombo.getPrice().toString());
				
				ImageView imageView = (ImageView) view
						.findViewById(R.id.kaka_bird_list_row_combo_image_id);
				// Any failure here, such as a combo without a picture, is only logged, and the row
				// is still added without an image.
				try {
					ImageLoader.getInstance().displayImage(
							kaKaCombo.getPicture().getPicture().getUrl(),
							imageView, AbstractBaseService.options,
							new AbstractBaseService.AnimateFirstDisplayListener());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// 赞
				LinearLayout zanButtonLinearLayout = (LinearLayout) view
						.findViewById(R.id.kaka_bird_list_row_zan_button_id);
				ImageView zanImageView = (ImageView) view
						.findViewById(R.id.kaka_bird_list_row_zan_image_id);
				TextView zanTextView = (TextView) view
						.findViewById(R.id.kaka_bird_list_row_zan_text_id);
				// The zan, comment and share counts come from the product_photo_counter object
				// named in the include part of the request body.
				zanTextView.setText(String.valueOf(kaKaCombo.getProduct_photo_counter().getZan()));
				
				// 评论
				LinearLayout talkButtonLinearLayout = (LinearLayout) view
						.findViewById(R.id.kaka_bird_list_row_talk_button_id);
				TextView talkTextView = (TextView) view
						.findViewById(R.id.kaka_bird_list_row_talk_text_id);
				talkTextView.setText(String.valueOf(kaKaCombo.getProduct_photo_counter().getComment()));

				// 分享
				LinearLayout shareButtonLinearLayout = (LinearLayout) view
						.findViewById(R.id.kaka_bird_list_row_share_button_id);
				TextView shareTextView = (TextView) view
						.findViewById(R.id.kaka_bird_list_row_share_text_id);
				shareTextView.setText(String.valueOf(kaKaCombo.getProduct_photo_counter().getShare()));

				
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The whole combo is sent to KaKaDetailsActivity as Gson JSON under
						// combo_object. Because the loop variable is final, each listener keeps
						// its own combo.
						Intent intent = new Intent(getActivity(),
								KaKaDetailsActivity.class);
						intent.putExtra(
								"combo_object",
								new Gson().toJson(kaKaCombo));
						getActivity().startActivity(intent);
					}
				});

				linearLayout.addView(view);
			}
		}
	}
}
