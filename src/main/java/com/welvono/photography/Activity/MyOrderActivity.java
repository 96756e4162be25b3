/*
 * Lists the current account's orders in two tabs, unfinished and finished, seen either as a
 * customer or as a photographer depending on the intent's user type. Each tab click highlights its
 * tab and creates a fresh bill service. It then rebinds pull-to-refresh, clears the list, and on a
 * background thread requests bills newest first with a tab-specific where clause and include list.
 * MyBillCallBack stores the service's cache URL in a static field for that tab, then inflates one
 * row per bill or shows an empty message. initView clicks the unfinished tab itself, so the first
 * load runs when the screen opens.
 */
package com.welvono.photography.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.KaKaBillServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaBill;
import com.welvono.photography.Domain.Object.KaKaProduct;
import com.welvono.photography.Domain.Object.KaKaScript;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Interface.Impl.PullToRefreshScrollViewCallBack;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.Plugin.CircleImageView.CircleImageView;
import com.welvono.photography.R;
import com.welvono.photography.Util.DateUtil;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;

public class MyOrderActivity extends CommonActivity {
	/**
	 * The same key carries the user type into OrderDetailsActivity when a row is opened.
	 */
	public final static String INTENT_USER_TYPE_KEY = "user_type_key";
	
	private LinearLayout headerMyOrderTabsRootLayout;
	
	private TextView notFinishOrderButtonTextView;
	private TextView finishedOrderButtonTextView;
	
	/**
	 * 0: 普通用户      其他值: 摄影师
	 */
	private int userType;
	
	/**
	 * Public static, written by MyBillCallBack on every load of the matching tab.
	 */
	public static String notFinishOrderCacheUrl = null;
	public static String finishedOrderCacheUrl = null;
	
	/**
	 * Replaced on every tab click. The callbacks read the cache URL from whichever instance is
	 * current.
	 */
	private KaKaBillServiceImpl kaKaBillServiceImpl;
	
	private ProgressDialogHandler kaKaBillServiceImplProgressDialogHandler;
	
	public void onCreate(Bundle savedInstanceState) {
		activity = this;
		context = this;
		super.onCreate(savedInstanceState, R.layout.my_order_layout);
		
		initView();
	}
	
	private void initView() {
		headerMyOrderTabsRootLayout = (LinearLayout) findViewById(R.id.public_header_my_order_tabs_root_id);
		headerMyOrderTabsRootLayout.setVisibility(View.VISIBLE);
		
		notFinishOrderButtonTextView = (TextView) findViewById(R.id.header_tab_not_finish_order_button_id);
		notFinishOrderButtonTextView.setText("未完成订单");
		
		finishedOrderButtonTextView = (TextView) findViewById(R.id.header_tab_finished_order_button_id);
		finishedOrderButtonTextView.setText("已完成订单");
		
		// Defaults to 0 (customer) when missing. Any other value means photographer. Throws if the
		// intent has no extras at all.
		userType = getIntent().getExtras().getInt(MyOrderActivity.INTENT_USER_TYPE_KEY, 0);
		
		String userField = null;
		if (userType == 0) {
			userField = "user";
		} else {
			userField = "worker";
		}
		// The second argument is both the pay state sent in the query and the index of the tab's
		// child view in the header, which resetButtonGroup relies on.
		notFinishOrderButtonTextView.setOnClickListener(new MyOrderTabOnClickListener(activity, context, 0, userField));
		finishedOrderButtonTextView.setOnClickListener(new MyOrderTabOnClickListener(activity, context, 1, userField));
		
		// Simulates a tap so the unfinished list loads without user action.
		notFinishOrderButtonTextView.performClick();
	}
	
	public class MyOrderTabOnClickListener implements View.OnClickListener {
		private Activity activity;
		private Context context;
		private int payState;
		private String userField;
		
		public MyOrderTabOnClickListener(Activity activity, Context context, int payState, String userField) {
			this.activity = activity;
			this.context = context;
			this.payState = payState;
			this.userField = userField;
		}
		
		/**
		 * For a customer, payState 1 gives {"action":0, "pay_state":1,"user":<pointer>}. For a
		 * photographer, pay state is ignored. Bills are matched through trade $inQuery on
		 * kaka_trade with worker_done false for tab 0, true otherwise, and worker equal to the
		 * current account pointer.
		 */
		private String getWhere() {
			return userField.equals("user") ? "{\"action\":0, \"pay_state\":" + payState + ",\"" + userField + "\":" + new Gson().toJson(new Pointer("_User", MyApplication.getInstance().getCurrentAccountData("objectId"))) + "}" : "{\"action\":0, \"trade\":{\"$inQuery\":{\"where\":{\"worker_done\":" + (payState == 0 ? "false" : "true") + ",\"" + userField + "\":" + new Gson().toJson(new Pointer("_User", MyApplication.getInstance().getCurrentAccountData("objectId"))) + "},\"className\":\"kaka_trade\"}}" + "}";
		}
		
		@Override
		public void onClick(View v) {
			resetButtonGroup();
			
			kaKaBillServiceImplProgressDialogHandler = getProgressDialogSwitchHandler();
			// A new service per click resets paging state for the newly chosen tab.
			kaKaBillServiceImpl = new KaKaBillServiceImpl(activity, context, kaKaBillServiceImplProgressDialogHandler, true, true);
			// The refresh callbacks carry this tab's payState, so their results update the right
			// static cache URL.
			initScrollView(new PullToRefreshScrollViewCallBack() {
				@Override
				public void pullUpToRefreshCall() throws Exception {
					kaKaBillServiceImpl.loadMore(new MyBillCallBack(payState));
				}
				@Override
				public void pullDownToRefreshCall() throws Exception {
					kaKaBillServiceImpl.refresh(new MyBillCallBack(payState));
				}
			});
			// Clears the previous tab's rows, because MyBillCallBack only appends.
			listRootlinearLayout.removeAllViews();
			
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						kaKaBillServiceImpl.setUrl(UrlFactory.getKaKaBill());
						// The where clause is URL-encoded as UTF-8. The include list depends on
						// userType, so each row's nested trade, product, script and counterpart
						// user come back populated.
						kaKaBillServiceImpl.setRequestbodyString("where=" + URLEncoder.encode(getWhere(), "UTF-8") + "&include=trade,"
																								+ (userType == 0 ? "trade.worker,trade.worker.icon," : "trade.master,trade.master_user.icon,")
																								+ "trade.product,trade.script");
						// A leading minus sorts by start_date descending.
						kaKaBillServiceImpl.setOrder("-start_date");
						kaKaBillServiceImpl.showList(new MyBillCallBack(payState));
					} catch (Exception e) {
						e.printStackTrace();
						ProgressDialogWindow.closeByHandler(kaKaBillServiceImplProgressDialogHandler);
					}
				}
			};
			NetworkUtilities.performOnBackgroundThread(runnable);
		}
		
		/**
		 * Assumes every header child is a TextView in tab order. The child at index payState gets
		 * selected state and white text, and the others are deselected with black text.
		 */
		private void resetButtonGroup() {
			int buttonGroupLen = headerMyOrderTabsRootLayout.getChildCount();
			for (int i = 0; i < buttonGroupLen; i++) {
				TextView buttonTextView = (TextView) headerMyOrderTabsRootLayout.getChildAt(i);
				if (i == payState) {
					buttonTextView.setSelected(true);
					buttonTextView.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					buttonTextView.setSelected(false);
					buttonTextView.setTextColor(Color.parseColor("#000000"));
				}
			}
		}
	}
	
	public class MyBillCallBack implements AbstractBaseService.CommonCallBack {
		private int payState;
		public MyBillCallBack(int payState) {
			this.payState = payState;
		}
		
		@Override
		public void run(Object data) {
			String cacheUrl = kaKaBillServiceImpl.getCacheUrl();
			if (payState == 0) {
				notFinishOrderCacheUrl = cacheUrl;
			} else if (payState == 1) {
				finishedOrderCacheUrl = cacheUrl;
			}
			 
			ArrayListResult<ArrayList<KaKaBill>> result = (ArrayListResult<ArrayList<KaKaBill>>) data;
			final ArrayList<KaKaBill> kaKaBills = result.getResults();
			// An empty page shows "no orders" only when the list has no rows yet, so an empty
			// load-more page keeps the rows already shown.
			if (kaKaBills.size() == 0) {
				if (listRootlinearLayout.getChildCount() == 0) {
					listRootNoDataLinearLayout.setVisibility(View.VISIBLE);
					listRootNoDataTitleTextView.setText("没有订单");
				}
			} else {
				listRootNoDataLinearLayout.setVisibility(View.GONE);
				for (final KaKaBill kaKaBill : kaKaBills) {
					LinearLayout rowLinearLayout = (LinearLayout) View.inflate(context, R.layout.my_order_list_row_layout, null);
					CircleImageView iconImageView = (CircleImageView) rowLinearLayout.findViewById(R.id.my_order_user_icon_id);
					TextView nickNameTextView = (TextView) rowLinearLayout.findViewById(R.id.my_order_user_name_id);
					TextView outTradeNoTextView = (TextView) rowLinearLayout.findViewById(R.id.my_order_out_trade_no_id);
					TextView productPriceTextView = (TextView) rowLinearLayout.findViewById(R.id.my_order_product_price_id);
					TextView productNameTextView = (TextView) rowLinearLayout.findViewById(R.id.my_order_product_name_id);
					TextView photographTimeTextView = (TextView) rowLinearLayout.findViewById(R.id.my_order_time_id);
					rowLinearLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 跳转到订单详情
							Intent intent = new Intent(context, OrderDetailsActivity.class);
							// The details screen receives the bill's objectId and the viewer's
							// user type.
							intent.putExtra("bill_object_id_key", kaKaBill.getObjectId());
							intent.putExtra(INTENT_USER_TYPE_KEY, userType);
							startActivity(intent);
						}
					});
					
					// The icon load has its own try block, so a missing nested icon does not stop
					// the text fields from being filled.
					try {
						ImageLoader.getInstance().displayImage(userType == 0 ? kaKaBill.getTrade().getWorker().getIcon().getPicture().getUrl() : kaKaBill.getTrade().getMaster_user().getIcon().getPicture().getUrl(), iconImageView, AbstractBaseService.options, new AbstractBaseService.AnimateFirstDisplayListener(new AbstractBaseService.MyIconSimpleImageLoadingCallBack(rowLinearLayout.findViewById(R.id.my_order_user_icon_parent_id), iconImageView, 0)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Any null in the trade chain skips the remaining text fields, but the row is
					// still added below.
					try {
						nickNameTextView.setText(userType == 0 ? kaKaBill.getTrade().getWorker().getUsername() : kaKaBill.getTrade().getMaster_user().getUsername());
						outTradeNoTextView.setText(kaKaBill.getObjectId());
						productPriceTextView.setText("¥ " + kaKaBill.getTrade().getPrice());
						
						KaKaProduct kaKaProduct = kaKaBill.getTrade().getProduct();
						KaKaScript kaKaScript = kaKaBill.getTrade().getScript();
						
						// A trade shows its product's name if it has one, and otherwise its
						// script's name.
						if (kaKaProduct != null) {
							productNameTextView.setText(kaKaProduct.getName());
						} else {
							productNameTextView.setText(kaKaScript.getName());
						}
						
						// The start date is turned into a string by concatenation before
						// formatting.
						photographTimeTextView.setText(DateUtil.formatPhotographyStartTime(kaKaBill.getTrade().getStart_date()+""));
					} catch (Exception e) {
						e.printStackTrace();
					}
					listRootlinearLayout.addView(rowLinearLayout);
				}
			}
		}
	}
}
