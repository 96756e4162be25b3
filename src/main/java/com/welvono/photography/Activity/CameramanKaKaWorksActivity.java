/*
 * Shows one user's work in two tabs: products where the user is master_worker, and trades where
 * the user is worker and a picture exists. The user is parsed from the "user_key" intent JSON.
 * Each tab click recolors the header tabs, clears the list, builds a new service with
 * pull-to-refresh callbacks, and runs the first query on a background thread. The result callbacks
 * inflate one row per item, and tapping a thumbnail opens the details activity with that item as
 * JSON. initData clicks the first tab, so products show by default.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.KaKaProductServiceImpl;
import com.welvono.photography.Api.Service.Impl.KaKaTradeServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaProduct;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Domain.Object.Pointer;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Interface.Impl.PullToRefreshScrollViewCallBack;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;

public class CameramanKaKaWorksActivity extends CommonActivity {

	// *********************************************************************************************
	// *** 字段
	// *********************************************************************************************
	// 上部菜单根
	private LinearLayout headerMyOrderTabsRootLayout;
	// 用户未完成工单文本
	private TextView notFinishOrderButtonTextView;
	// 用户完成工单文本
	private TextView finishedOrderButtonTextView;

	// 内容根布局
	private LinearLayout listRootLinearLayout;

	// *********************************************************************************************
	// *** 其他
	// *********************************************************************************************
	// 当前用户
	private User user;

	// 支持上下拉动滚动类
	private KaKaTradeServiceImpl kaKaTradeServiceImpl;
	// 进度对话框Handler
	private ProgressDialogHandler kaKaTradeServiceImplProgressDialogHandler;
	// 支持上下拉动滚动类
	private KaKaProductServiceImpl kaKaProductServiceImpl;
	// 进度对话框Handler
	private ProgressDialogHandler kaKaProductServiceImplProgressDialogHandler;

	
	/**
	 * Public static copy of the product service's cache URL, overwritten each time a product
	 * result callback runs.
	 */
	public static String KAKA_WORKS_CACHE_URL;
	/**
	 * Public static copy of the trade service's cache URL, set on the background thread right
	 * after showList returns, not inside the callback as the product one is.
	 */
	public static String USER_WORKS_CACHE_URL;
	// *********************************************************************************************
	// *** 初始化方法
	// *********************************************************************************************
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = this;
		context = this;
		super.onCreate(savedInstanceState, R.layout.cameraman_kaka_works_layout, R.string.cameraman_kaka_worker);

		// 初始化视图控件方法
		init();

		// 初始化数据方法
		initData();
	}

	/**
	 * <b>功能描述</b>：初始化视图控件方法.
	 * 
	 */
	private void init() {
		// 上部菜单根
		headerMyOrderTabsRootLayout = (LinearLayout) findViewById(R.id.public_header_my_order_tabs_root_id);
		// 显示顶部菜单栏
		headerMyOrderTabsRootLayout.setVisibility(View.VISIBLE);

		// 用户未完成工单文本
		notFinishOrderButtonTextView = (TextView) findViewById(R.id.header_tab_not_finish_order_button_id);
		// Reuses the shared header's first tab view as the products tab by relabeling it.
		notFinishOrderButtonTextView.setText("咔咔样片");

		// 用户已完成工单文本
		finishedOrderButtonTextView = (TextView) findViewById(R.id.header_tab_finished_order_button_id);
		// Reuses the second header tab view as the user works tab.
		finishedOrderButtonTextView.setText("咔咔用户");


		// 内容根布局
		listRootLinearLayout = (LinearLayout) getActivity().findViewById(R.id.common_pull_refresh_scrollview_root);
	}

	/**
	 * <b>功能描述</b>：初始化数据方法.
	 * 
	 */
	private void initData() {
		// 当前用户
		user = new Gson().fromJson(getIntent().getStringExtra("user_key"), new TypeToken<User>() {}.getType());

		// 显示咔咔样片
		notFinishOrderButtonTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 0 selects the header root's first child, which this tab is expected to be.
				resetButtonGroup(0);
				// Clears rows from the other tab first, because the callbacks only ever append
				// rows.
				listRootLinearLayout.removeAllViews();
				showProductList();
			}
		});

		// 显示咔咔用户作品
		finishedOrderButtonTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetButtonGroup(1);
				listRootLinearLayout.removeAllViews();
				showWorksList();
			}
		});

		// 默认显示咔咔样片
		notFinishOrderButtonTextView.performClick();
	}

	// *********************************************************************************************
	// *** 通用方法
	// *********************************************************************************************

	/**
	 * <b>方法简述</b>： 重置按钮组状态.
	 * 
	 * @param itemIndex
	 */
	private void resetButtonGroup(int itemIndex) {
		// Every header child is cast to TextView; the chosen one is selected with white text and
		// the rest are black. Example: itemIndex 1 with two children leaves child 0 unselected and
		// black, and child 1 selected and white.
		int buttonGroupLen = headerMyOrderTabsRootLayout.getChildCount();
		for (int i = 0; i < buttonGroupLen; i++) {
			TextView buttonTextView = (TextView) headerMyOrderTabsRootLayout.getChildAt(i);
			if (i == itemIndex) {
				buttonTextView.setSelected(true);
				buttonTextView.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				buttonTextView.setSelected(false);
				buttonTextView.setTextColor(Color.parseColor("#000000"));
			}
		}
	}

	// *********************************************************************************************
	// *** 功能方法
	// *********************************************************************************************

	/**
	 * <b>功能描述</b>：显示咔咔产品列表-功能方法.
	 * 
	 */
	private void showProductList() {
		// 初始化进度对话框
		kaKaProductServiceImplProgressDialogHandler = getProgressDialogSwitchHandler();
		// 初始化支持上下拉动滚动类-入口
		kaKaProductServiceImpl = new KaKaProductServiceImpl(activity, context, kaKaProductServiceImplProgressDialogHandler, true, true);
		// 初始化上下拉刷新滚动视图方法
		initScrollView(new PullToRefreshScrollViewCallBack() {
			// Uses a fresh callback instance for each pull, and its rows are added after those
			// already in the list.
			@Override
			public void pullUpToRefreshCall() throws Exception {
				// 上拉-加载更多element
				kaKaProductServiceImpl.loadMore(new MyProductQueryListCallBack());
			}

			@Override
			public void pullDownToRefreshCall() throws Exception {
				// 下拉-刷新
				kaKaProductServiceImpl.refresh(new MyProductQueryListCallBack());
			}
		});

		// 初始化内容信息
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Any failure, including a null user when "user_key" was absent, is caught here
				// and closes the progress dialog, which would otherwise stay open.
				try {
					// KaKa样片url
					kaKaProductServiceImpl.setUrl(UrlFactory.getKaKaDetails());
					// 查询条件
					kaKaProductServiceImpl.setRequestbodyString(
							"where=" + URLEncoder.encode("{\"master_worker\": "
											+ new Gson().toJson(new Pointer("_User", user.getObjectId()))
											+ "}", "UTF-8")
							+ "&include=picture,counter");
					
					// 展示列表
					kaKaProductServiceImpl.showList(new MyProductQueryListCallBack());
				} catch (Exception e) {
					e.printStackTrace();
					// 关闭进度对话框
					ProgressDialogWindow.closeByHandler(kaKaProductServiceImplProgressDialogHandler);
				}
			}
		};
		// Runs the URL setup and first query off the UI thread.
		NetworkUtilities.performOnBackgroundThread(runnable);
	}

	/**
	 * <b>功能描述</b>：咔咔产品列表回调方法-功能方法.
	 * 
	 * 
	 */
	public class MyProductQueryListCallBack implements AbstractBaseService.CommonCallBack {
		@Override
		public void run(Object object) {
			// Reads the cache URL when results arrive, so it reflects the latest show, load-more
			// or refresh request.
			KAKA_WORKS_CACHE_URL = kaKaProductServiceImpl.getCacheUrl();
			
			// 查询[KaKaProduct]列表
			@SuppressWarnings("unchecked")
			ArrayListResult<ArrayList<KaKaProduct>> result = (ArrayListResult<ArrayList<KaKaProduct>>) object;
			// 咔咔产品列表
			ArrayList<KaKaProduct> kaKaProducts = result.getResults();
			// Each product becomes one inflated row, added in the order the results list holds
			// them.
			for (KaKaProduct kaKaProduct : kaKaProducts) {
				// 加载咔咔产品项部分布局
				final View view = View.inflate(getContext(), R.layout.kaka_bird_list_row_layout, null);
				
				// 标题
				TextView titleTextView = (TextView) view.findViewById(R.id.kaka_bird_list_row_combo_title_id);
				titleTextView.setText(kaKaProduct.getName());
				
				// 缩略图
				ImageView imageView = (ImageView) view.findViewById(R.id.kaka_bird_list_row_combo_image_id);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, CameramanKaKaWorksDetailsActivity.class);
						intent.putExtra("from_type_key", "from_product_type");
						// The product is serialized at click time, and from_type_key tells the
						// details screen to read product_key.
						intent.putExtra("product_key", new Gson().toJson(kaKaProduct));
																		
						startActivity(intent);
					}
				});
				
				// Uses the first picture's URL; a null or empty picture list throws, which is
				// caught so the row is still added without an image.
				try {
					// 加载咔咔产品项图片信息
					ImageLoader.getInstance().displayImage(
							kaKaProduct.getPicture().get(0).getPicture().getUrl(),
							imageView, AbstractBaseService.options,
							new AbstractBaseService.AnimateFirstDisplayListener());
				} catch (Exception e) {
					e.printStackTrace();
				}

				listRootLinearLayout.addView(view);
			}
		}
	}

	/**
	 * <b>功能描述</b>：显示摄影师作品列表-功能方法.
	 * 
	 */
	private void showWorksList() {
		// 初始化进度对话框
		kaKaTradeServiceImplProgressDialogHandler = getProgressDialogSwitchHandler();
		// 初始化支持上下拉动滚动类-入口
		kaKaTradeServiceImpl = new KaKaTradeServiceImpl(activity, context, kaKaTradeServiceImplProgressDialogHandler, true, true);
		// 初始化上下拉刷新滚动视图方法
		initScrollView(new PullToRefreshScrollViewCallBack() {
			// Same pull-to-refresh wiring as the product tab, but with the trade service and trade
			// callback.
			@Override
			public void pullUpToRefreshCall() throws Exception {
				// 上拉-加载更多element
				kaKaTradeServiceImpl.loadMore(new MyQueryListCallBack());
			}

			@Override
			public void pullDownToRefreshCall() throws Exception {
				// 下拉-刷新
				kaKaTradeServiceImpl.refresh(new MyQueryListCallBack());
			}
		});

		// 初始化内容信息
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The where clause also requires "picture" to exist, so only trades with pictures
				// are listed, and it includes product and script so titles can be built.
				try {
					// 摄影师样片平台url
					kaKaTradeServiceImpl.setUrl(UrlFactory.getKaKaTrade());
					// 查询条件
					kaKaTradeServiceImpl.setRequestbodyString(
							"where=" + URLEncoder.encode("{\"worker\": "
											+ new Gson().toJson(new Pointer("_User", user.getObjectId()))
									+ " , \"picture\":{\"$exists\":true}}", "UTF-8")
							+ "&include=picture,product,script,counter");
					// 展示列表
					kaKaTradeServiceImpl.showList(new MyQueryListCallBack());
					// 缓存的url
					USER_WORKS_CACHE_URL = kaKaTradeServiceImpl.getCacheUrl();
				} catch (Exception e) {
					e.printStackTrace();
					// 关闭进度对话框
					ProgressDialogWindow.closeByHandler(kaKaTradeServiceImplProgressDialogHandler);
				}
			}
		};
		// Background execution as in showProductList; the cache URL is recorded in that thread
		// after the first query.
		NetworkUtilities.performOnBackgroundThread(runnable);
	}

	// *********************************************************************************************
	// *** 回调方法
	// *********************************************************************************************

	/**
	 * <b>功能描述</b>：查询列表回调方法-功能方法.
	 * 
	 */
	public class MyQueryListCallBack implements AbstractBaseService.CommonCallBack {
		@Override
		public void run(Object object) {
			// 查询[KaKaTrade]列表
			@SuppressWarnings("unchecked")
			ArrayListResult<ArrayList<KaKaTrade>> result = (ArrayListResult<ArrayList<KaKaTrade>>) object;
			ArrayList<KaKaTrade> kaKaTrades = result.getResults();
			// 遍历
			for (KaKaTrade kaKaTrade : kaKaTrades) {
				// 加载咔咔鸟项部分布局
				final View view = View.inflate(getContext(), R.layout.kaka_bird_list_row_layout, null);
				// 标题
				TextView titleTextView = (TextView) view.findViewById(R.id.kaka_bird_list_row_combo_title_id);				
				// The title prefers the product name and falls back to the script name; a trade
				// with neither throws here.
				titleTextView.setText(kaKaTrade.getProduct() != null ? kaKaTrade.getProduct().getName() : kaKaTrade.getScript().getName());
				
				// 缩略图
				ImageView imageView = (ImageView) view.findViewById(R.id.kaka_bird_list_row_combo_image_id);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, CameramanKaKaWorksDetailsActivity.class);
						// "from_trade_type" tells the details screen to read trade_key rather than
						// product_key.
						intent.putExtra("from_type_key", "from_trade_type");
						intent.putExtra("trade_key", new Gson().toJson(kaKaTrade));
																
						startActivity(intent);
					}
				});
				
				// Thumbnail failures, such as an empty picture list, are caught so the row is
				// still shown.
				try {
					// 加载咔咔鸟列表图片信息
					ImageLoader.getInstance().displayImage(
							kaKaTrade.getPicture().get(0).getPicture().getUrl(),
							imageView, AbstractBaseService.options,
							new AbstractBaseService.AnimateFirstDisplayListener());
				} catch (Exception e) {
					e.printStackTrace();
				}

				listRootLinearLayout.addView(view);
			}
		}
		
		
	}

	// *********************************************************************************************
	// *** 工具方法
	// *********************************************************************************************

	/**
	 * <b>功能描述</b>：将咔咔产品转换为咔咔交易.
	 * 
	 * @param kakaProduct
	 * @return 含产品、图片和更新时间的kaKaTrade
	 */
	private KaKaTrade productToTrade(KaKaProduct kakaProduct) {
		// Builds a trade holding the product, its picture list and its update time, and leaves all
		// other fields at their defaults.
		KaKaTrade kaKaTrade = new KaKaTrade();
		kaKaTrade.setProduct(kakaProduct);
		kaKaTrade.setPicture(kakaProduct.getPicture());
		kaKaTrade.setUpdatedAt(kakaProduct.getUpdatedAt());
		return kaKaTrade;
	}
}
