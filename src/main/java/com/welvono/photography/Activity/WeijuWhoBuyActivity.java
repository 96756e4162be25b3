/*
 * Lists the trades for one script, whose objectId arrives in the launching intent, showing each
 * trade's first picture, buyer icon and buyer name. onCreate reads that id before showList builds
 * the trade service and its pull-to-refresh callbacks. showList then, off the UI thread, sets a
 * query filtered by a pointer to the script and requests the first page. MyQueryCallBack appends
 * one row per trade, and tapping a row opens the buyer's details.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.KaKaTradeServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Interface.Impl.PullToRefreshScrollViewCallBack;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;

public class WeijuWhoBuyActivity extends CommonActivity {

	/**
	 * Intent extra key under which the launching screen passes the script objectId.
	 */
	public static final String INTENT_SCRIPT_OBJECT_ID_KEY = "script_object_id_key";
	
	private String scriptObjectId;// 上一个页面微剧的objectId
	
	private KaKaTradeServiceImpl kaKaTradeServiceImpl;
	private ProgressDialogHandler kaKaTradeServiceImplProgressDialogHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These are set before the base onCreate and the calls below run.
		activity = this;
		context = this;
		
		super.onCreate(savedInstanceState, R.layout.weiju_who_buy_layout,
				R.string.weiju_who_buy_title);
		
		initView();
		// initData has to run before showList, because the background query reads scriptObjectId.
		initData();
		
		showList();
	}

	private void initView() {
		
	}
	
	private void initData() {
		// getStringExtra returns null if the caller left the extra out, and that null then goes
		// into the Pointer used by the query.
		scriptObjectId = getIntent().getStringExtra(INTENT_SCRIPT_OBJECT_ID_KEY);
	}
	
	private void showList() {
		kaKaTradeServiceImplProgressDialogHandler = getProgressDialogSwitchHandler();
		kaKaTradeServiceImpl = new KaKaTradeServiceImpl(activity, context,
				kaKaTradeServiceImplProgressDialogHandler);
		// 初始化ScrollView
		initScrollView(new PullToRefreshScrollViewCallBack() {

			@Override
			public void pullUpToRefreshCall() throws Exception {
				kaKaTradeServiceImpl.loadMore(new MyQueryCallBack());
			}

			@Override
			public void pullDownToRefreshCall() throws Exception {
				kaKaTradeServiceImpl.refresh(new MyQueryCallBack());
			}
		});

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Before encoding, the filter reads {"script": <Gson JSON of
					// Pointer("kaka_script", id)>,"picture_state":1}. Only this where value is
					// URL-encoded; the include list after it is sent as written.
					kaKaTradeServiceImpl.setUrl(UrlFactory.getKaKaTrade());
					kaKaTradeServiceImpl
							.setRequestbodyString("where="
									+ URLEncoder
											.encode("{\"script\": "
													+ new Gson()
															.toJson(new Pointer(
																	"kaka_script",
																	scriptObjectId))
													+ ",\"picture_state\":1}",
													"UTF-8")
									+ "&include=picture,master_user,master_user.icon,counter,script");
					kaKaTradeServiceImpl.showList(new MyQueryCallBack());
				} catch (Exception e) {
					// After a failure no list callback runs, so the progress dialog is closed
					// through its handler.
					e.printStackTrace();
					ProgressDialogWindow.closeByHandler(kaKaTradeServiceImplProgressDialogHandler);
				}
			}
		};
		NetworkUtilities.performOnBackgroundThread(runnable);
	}
	
	public class MyQueryCallBack implements AbstractBaseService.CommonCallBack {
		@Override
		public void run(Object object) {
			ArrayListResult<ArrayList<KaKaTrade>> result = (ArrayListResult<ArrayList<KaKaTrade>>) object;
			ArrayList<KaKaTrade> kaKaTrades = result.getResults();
			
			for (final KaKaTrade kaKaTrade : kaKaTrades) {
				// Each row is inflated without a parent and attached only once all of its required
				// fields have been read.
				View rowView = View.inflate(context, R.layout.weiju_who_buy_list_row_layout, null);
				
				final ImageView pictureImageView = (ImageView) rowView.findViewById(R.id.weiju_who_buy_image_id);
				ImageView userIconImageView = (ImageView) rowView.findViewById(R.id.weiju_who_buy_user_icon_id);
				TextView userNickNameTextView = (TextView) rowView.findViewById(R.id.weiju_who_buy_user_nick_name_id);
				
				// A missing picture or user, or an empty picture list, throws inside this try.
				// addView is inside the try too, so only that trade's row is dropped.
				try {
					ImageLoader.getInstance().displayImage(kaKaTrade.getPicture().get(0).getPicture().getUrl(),
							pictureImageView, AbstractBaseService.options,
							new AbstractBaseService.AnimateFirstDisplayListener());
					
					// A buyer without an icon gets the default icon, as the My tab shows it.
					try {
						ImageLoader.getInstance().displayImage(kaKaTrade.getMaster_user().getIcon().getPicture().getUrl(),
								userIconImageView, AbstractBaseService.options,
								new AbstractBaseService.AnimateFirstDisplayListener(new AbstractBaseService.MyIconSimpleImageLoadingCallBack(
										rowView.findViewById(R.id.weiju_who_buy_user_icon_parent_id),
										userIconImageView, 0, -20)));
					} catch (Exception e) {
						// A failed icon lookup only puts in the default drawable, and the row is
						// still built.
						userIconImageView.setImageResource(R.drawable.default_user_icon_2x);
					}
					
					// If the trade has no master_user, this throws outside the icon's inner try,
					// and the outer catch drops the row.
					userNickNameTextView.setText(kaKaTrade.getMaster_user().getUsername());
					
					rowView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, DefaultUserMainDetailsActivity.class);
							// The whole trade is passed to DefaultUserMainDetailsActivity as Gson
							// JSON under trade_key.
							intent.putExtra("trade_key", new Gson().toJson(kaKaTrade));
							startActivity(intent);
						}
					});
					
					listRootlinearLayout.addView(rowView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
