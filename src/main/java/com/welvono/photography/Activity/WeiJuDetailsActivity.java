/*
 * Shows a micro-drama package. The combo arrives as JSON in the intent, and then two background
 * requests run: one fetches its script with master_worker and counter included, and one fetches
 * the current user's role. Each request ends by calling initData. initData counts these arrivals
 * down from threadNumber; once the count reaches zero and the script is loaded, it picks the
 * price, binds the buttons and calls showData to fill the page. Being a cameraman hides the
 * booking button and clears the bottom panel reference, and shows per-section guide buttons
 * instead. On each resume the user is fetched again and the script is reread from the JSON cached
 * under cacheUrl.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.AccountServiceImpl;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Constants.WebUrlFactory;
import com.welvono.photography.Domain.Enum.RoleEnum;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.KaKaCombo;
import com.welvono.photography.Domain.Object.KaKaCounter;
import com.welvono.photography.Domain.Object.KaKaScript;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.OnClick.CommentButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.FavoriteButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.LikeButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.ShareButtonOnClickListener;
import com.welvono.photography.Listener.OnPreDraw.AutoMarginOnPreDrawListener;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.welvono.photography.Util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 微剧详情界面
 * 
 * 
 */
public class WeiJuDetailsActivity extends KaKaDetailsActivity {
	/**
	 * Intent extra holding the combo as a JSON string. initView parses it with Gson, and show,
	 * initData and showData read its product script, price, name and picture.
	 */
	public final static String INTENT_COMBO_KEY = "combo_key";
	private KaKaCombo kaKaCombo;
	private KaKaScript kaKaScript;
	/**
	 * Set true only by MyUserInfoQueryCallback, when the user's role name matches the cameraman
	 * role; the failure path in getUserInfo sets it false. showData reads it to choose which
	 * controls appear.
	 */
	private boolean isCameraman = false;
	/**
	 * SharedPreferences key under which the script JSON is cached, taken from the service when the
	 * script request answers. It stays empty until then, and while empty refreshCounter does
	 * nothing.
	 */
	private String cacheUrl = "";
	private LeanCloudService<KaKaScript> scriptLeanCloudService;
	private ImageView topImageView;
	private TextView titleTextView, bianjuTextView, priceTextView,
			descriptionTextView;
	private LinearLayout tagListRootLinearLayout, beforeButtonLinearLayout,
			sectionListRootLinearLayout;
	private LinearLayout footerSuspend;
	/**
	 * Price shown on the page and sent to booking; initData chooses it from the combo or the
	 * script.
	 */
	private Integer price;
	// 操作线程数, 是刷新界面异步的个数
	private int threadNumber = 2;
	// 全局视图监听, 是为了下面观察者全局变量赋值的
	private AutoMarginOnPreDrawListener lastBottomViewAutoMarginOnPreDrawListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The inherited activity and context fields are filled before the base onCreate runs with
		// this layout and title. initView must come before show, because show reads the combo
		// parsed there.
		activity = this;
		context = this;
		super.onCreate(savedInstanceState, R.layout.weiju_details_layout,
				R.string.weiju_details_title);
		initView();
		show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first. Each call starts another user fetch whose
		// callback calls initData again, so once the script is loaded a later resume re-renders
		// the page.
		try {
			getUserInfo();
			// 进来的时候刷新计数器的信息
			refreshCounter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新计数器
	 * 
	 * @throws Exception
	 */
	private void refreshCounter() throws Exception {
		// 刷新计数器
		if (!StringUtils.isEmpty(cacheUrl)) {
			// Replaces kaKaScript with the JSON last stored under cacheUrl, so the comment and
			// share counts come from that stored copy rather than the earlier fetch.
			String cache = SharedPreferencesUtil
					.getSharedPreferences(getContext()).getString(cacheUrl,
							null);
			kaKaScript = new Gson().fromJson(cache,
					new TypeToken<KaKaScript>() {
					}.getType());
			// 刷新评论
			if (commentCountTextView != null) {
				commentCountTextView.setText("" + kaKaScript.getCounter().getComment());
			}
			// 刷新分享
			if (shareCountTextView != null) {
				shareCountTextView.setText("" + kaKaScript.getCounter().getShare());
			}
			// 重新绑定事件
			if (kaKaScript != null) {
				// The click listeners are built with the script object itself, so they are rebuilt
				// to hold the instance parsed above rather than the one it replaced.
				floatButtonBindingEvent();
			}
		}
	}

	@Override
	protected void initView() {
		super.initView();
		// Parsed before anything else, because the background request started in show reads the
		// combo's product script objectId.
		kaKaCombo = new Gson().fromJson(
				this.getIntent().getStringExtra(INTENT_COMBO_KEY),
				new TypeToken<KaKaCombo>() {
				}.getType());
		// 设置按钮文字
		rightButtonTextView.setText("看谁拍了");
		goBuyButtonTextView.setText("我要预约");
		topImageView = (ImageView) findViewById(R.id.weiju_details_top_image_id);
		titleTextView = (TextView) findViewById(R.id.weiju_details_title_id);
		bianjuTextView = (TextView) findViewById(R.id.weiju_details_bianju_id);
		tagListRootLinearLayout = (LinearLayout) findViewById(R.id.weiju_details_tag_list_root_id);
		priceTextView = (TextView) findViewById(R.id.weiju_details_price_text_view_id);
		descriptionTextView = (TextView) findViewById(R.id.weiju_details_description_id);
		beforeButtonLinearLayout = (LinearLayout) findViewById(R.id.weiju_details_preperation_before_photo_graphy_button_id);
		sectionListRootLinearLayout = (LinearLayout) findViewById(R.id.weiju_details_section_list_root_id);
		// 获取下方的
		footerSuspend = (LinearLayout) findViewById(R.id.details_suspend_layout_id);
		// 设置为全局变量
		bottomFloatLinearLayout = footerSuspend;
		// 让显示出来
		footerSuspend.setVisibility(View.VISIBLE);
	}

	/**
	 * 展示
	 */
	private void show() {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// 创建一个进度框的句柄
				ProgressDialogHandler progressDialogHandler = getProgressDialogSwitchHandler();
				// 出现try...catch的解决方法, 就是关闭进度框
				try {
					// Requests this combo's script at the script URL plus the product script's
					// objectId. master_worker and counter are included so showData can read the
					// writer's name and the counts.
					scriptLeanCloudService = new LeanCloudService<KaKaScript>(
							activity, context, progressDialogHandler, true,
							true);
					scriptLeanCloudService
							.setGsonTypeToken(new TypeToken<KaKaScript>() {
							}.getType());
					scriptLeanCloudService.setUrl(UrlFactory.getKaKaScript()
							+ "/"
							+ kaKaCombo.getProduct_script().getObjectId());
					scriptLeanCloudService
							.setRequestbodyString("include=master_worker,counter");
					// 得到微剧的网络回调
					scriptLeanCloudService
							.sendRequest(new AbstractBaseService.CommonCallBack() {

								@Override
								public void run(Object object) {
									// cacheUrl is set before initData so that
									// floatButtonBindingEvent, reached from initData, hands the
									// real cache key to the listeners.
									cacheUrl = scriptLeanCloudService
											.getCacheUrl();
									kaKaScript = (KaKaScript) object;
									initData();
								}
							});
				} catch (Exception e) {
					// On failure only the progress dialog is closed and initData is not called, so
					// on a first load the page stays unfilled with kaKaScript still null.
					e.printStackTrace();
					// 关闭进度框
					ProgressDialogWindow.closeByHandler(progressDialogHandler);
				}
			}
		};
		// 后台获取
		NetworkUtilities.performOnBackgroundThread(runnable);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public synchronized void initData() {
		// 如果拿到了微剧和用户信息就开始刷新 (用户信息可能先到多次, 微剧必须已经拿到)
		threadNumber--;
		// Worked case with threadNumber starting at 2. If the user answer comes first, the count
		// drops to 1 and nothing happens; the script answer then drops it to 0 and the page
		// renders. Later resumes push it below zero, and every further call re-renders because the
		// test is <= 0.
		if (threadNumber <= 0 && kaKaScript != null) {
			// 拿到计算后的价格
			if (kaKaCombo.getPrice() != null && kaKaCombo.getPrice() > 0) {
				// A positive combo price wins; a null or zero combo price falls back to the
				// script's own price. For example, combo 0 and script 199 gives 199.
				price = kaKaCombo.getPrice();
			} else {
				price = kaKaScript.getPrice();
			}
			// Set again on every render; it opens the list of who shot this script, keyed by the
			// script's objectId.
			rightButtonTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context,
							WeijuWhoBuyActivity.class);
					intent.putExtra("script_object_id_key",
							kaKaScript.getObjectId());
					startActivity(intent);
				}
			});
			// 重新绑定事件
			floatButtonBindingEvent();
			showData();
		}
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// 创建一个进度框的句柄
				ProgressDialogHandler progressDialogHandler = getProgressDialogSwitchHandler();
				// 出现try...catch的解决方法, 就是关闭进度框
				try {
					// 构建服务
					AccountServiceImpl accountServiceImpl = new AccountServiceImpl(
							activity, context, progressDialogHandler, true,
							true);
					// The user is looked up by the objectId stored for the current account, with
					// role included so the callback can compare the role's name.
					accountServiceImpl.setUrl(UrlFactory.getUserRegistUrl()
							+ "/"
							+ MyApplication.getInstance().getCurrentAccountData(
									"objectId"));
					accountServiceImpl.setRequestbodyString("include=role");
					accountServiceImpl.getUserInfo(new MyUserInfoQueryCallback());
				} catch (Exception e) {
					e.printStackTrace();
					// On failure initData still runs on the UI thread with isCameraman false. The
					// countdown then still receives this answer and the page can render as for a
					// non-cameraman.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							isCameraman = false;
							initData();
						}
					});
					// 关闭进度框
					ProgressDialogWindow.closeByHandler(progressDialogHandler);
				}
			}
		};
		// 在后台获取用户信息
		NetworkUtilities.performOnBackgroundThread(runnable);
	}

	@Override
	public void showData() {
		try {
			// Image failures, such as a combo without a picture, are only logged, so the rest of
			// the page is still filled.
			ImageLoader.getInstance().displayImage(
					kaKaCombo.getPicture().getPicture().getUrl(),
					topImageView, AbstractBaseService.options,
					new AbstractBaseService.AnimateFirstDisplayListener());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 如果是摄影师, 不显示操作面板
		if (isCameraman) {
			// For cameramen this clears the inherited reference that initView pointed at
			// footerSuspend.
			bottomFloatLinearLayout = null;
		}
		titleTextView.setText(kaKaCombo.getName());
		bianjuTextView.setText("编剧: " + kaKaScript.getMaster_worker().getUsername());
		priceTextView.setText("¥ " + price);
		descriptionTextView.setText(kaKaScript.getDescription());
		beforeButtonLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,
						WeijuPreperationBeforePhotographyActivity.class);
				// Passes the script's ready data as JSON;
				// WeijuPreperationBeforePhotographyActivity parses it back into KaKaScript.Ready.
				intent.putExtra(
						WeijuPreperationBeforePhotographyActivity.INTENT_READY_KEY,
						new Gson().toJson(kaKaScript.getTextObject().getReady()));
				startActivity(intent);
			}
		});
		// 标签列表
		tagListRootLinearLayout.removeAllViews();
		// The container was emptied first, so each re-render, such as after a resume, replaces the
		// tags instead of appending duplicates; the section list below is handled the same way.
		for (String tag : kaKaScript.getTag()) {
			View tagView = View.inflate(context,
					R.layout.weiju_details_tag_layout, null);
			TextView textView = (TextView) tagView
					.findViewById(R.id.weiju_details_tag_list_row_text_view_id);
			textView.setText(tag);
			tagListRootLinearLayout.addView(tagView);
		}
		sectionListRootLinearLayout.removeAllViews();
		// One row per script detail, showing its name and description. detail is final because the
		// guide click listener captures it.
		for (final KaKaScript.Detail detail : kaKaScript.getTextObject()
				.getDetails()) {
			View sectionView = View.inflate(context,
					R.layout.weiju_details_section_list_row_layout, null);
			TextView sectionDescriptionTextView = (TextView) sectionView
					.findViewById(R.id.weiju_details_section_description_id);
			sectionDescriptionTextView.setText(detail.getDescription());
			TextView nameTextView = (TextView) sectionView
					.findViewById(R.id.weiju_details_section_name_id);
			nameTextView.setText(detail.getName());
			LinearLayout guideLinearLayout = (LinearLayout) sectionView
					.findViewById(R.id.weiju_details_cameraman_guide_button_id);
			// 如果不是摄影师, 不显示摄影指导
			if (!isCameraman) {
				guideLinearLayout.setVisibility(View.GONE);
			} else {
				// Only cameramen get a working guide button. It sends this detail's direct data as
				// JSON to WeijuPhotoGraphyGuideActivity under INTENT_GUIDE_KEY.
				guideLinearLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								WeijuPhotoGraphyGuideActivity.class);
						intent.putExtra(
								WeijuPhotoGraphyGuideActivity.INTENT_GUIDE_KEY,
								new Gson().toJson(detail
										.getDirect()));
						startActivity(intent);
					}
				});
			}
			sectionListRootLinearLayout.addView(sectionView);
		}
		// 设置详情页的4个按钮信息
		KaKaCounter kaKaCounter = kaKaScript.getCounter();
		TextView likeCountTextView = (TextView) findViewById(R.id.kaka_details_like_number_id);
		TextView collectionCountTextView = (TextView) findViewById(R.id.kaka_details_collection_number_id);
		// These locals hide the inherited fields of the same name, so refreshCounter's fields are
		// not assigned here. The counts shown here come from the script's counter, which
		// refreshCounter keeps current.
		TextView commentCountTextView = (TextView) findViewById(R.id.kaka_details_comment_number_id);
		TextView shareCountTextView = (TextView) findViewById(R.id.kaka_details_share_number_id);
		likeCountTextView.setText("" + kaKaCounter.getZan());
		collectionCountTextView.setText("" + kaKaCounter.getFavorite());
		commentCountTextView.setText("" + kaKaCounter.getComment());
		shareCountTextView.setText("" + kaKaCounter.getShare());
		// 如果是摄影师就隐藏预约的按钮
		if (isCameraman) {
			goBuyButtonTextView.setVisibility(View.GONE);
		}
		// 设置自适应
		lastBottomViewAutoMarginOnPreDrawListener = autoMargin(
				R.id.weiju_details_section_list_root_id,
				R.id.details_suspend_layout_id, 4, 0);
	}

	@Override
	public void goBuyButtonOnClick(View view) {
		// Booking goes ahead only when checkLogin passes. The script objectId is sent as the
		// product id, together with the chosen price and the combo name, and the script
		// description travels under duration_key.
		if (checkLogin(context)) {
			Intent intent = new Intent(context, GoBuyActivity.class);
			intent.putExtra("product_object_id",
					kaKaScript.getObjectId());
			intent.putExtra("order_from_key",
					"order_from_weiju_details");
			intent.putExtra(GoBuyActivity.PRODUCT_PRICE_KEY, price);
			intent.putExtra(GoBuyActivity.TITLE_NAME_KEY, kaKaCombo.getName());
			intent.putExtra("duration_key",
					kaKaScript.getDescription());
			startActivity(intent);
		}
	}

	/**
	 * 绑定悬浮按钮的事件
	 */
	public void floatButtonBindingEvent() {
		// 评论
		this.commentLinearLayout
				.setOnClickListener(new CommentButtonOnClickListener(context,
						activity, kaKaScript, cacheUrl,
						kaKaScript.getObjectId(), kaKaCombo
								.getProduct_photo_counter().getObjectId(),
						"belong_script"));
		// 点赞
		this.zanLinearLayout.setOnClickListener(new LikeButtonOnClickListener(
				activity, context, "script", kaKaScript,
				cacheUrl, kaKaCombo.getProduct_photo_counter().getObjectId(),
				getProgressDialogSwitchHandler(),
				zanNumberTextView, zanImageView));
		// 收藏
		this.collectionLinearLayout
				.setOnClickListener(new FavoriteButtonOnClickListener(activity,
						context, collectionCountTextView,
						"script", kaKaScript, cacheUrl,
						getProgressDialogSwitchHandler(),
						kaKaCombo.getObjectId()));
		// 分享
		this.shareLinearLayout.setOnClickListener(new ShareButtonOnClickListener(
				activity, context, kaKaCombo.getName(), kaKaCombo.getPicture()
						.getPicture().getUrl(),
				WebUrlFactory.getScriptShare(kaKaCombo.getObjectId())));
	}

	/**
	 * 回调类
	 * 
	 * 
	 */
	public class MyUserInfoQueryCallback implements AbstractBaseService.CommonCallBack {

		@Override
		public void run(Object object) {
			// Any role other than the cameraman role, or no role, leaves isCameraman unchanged.
			// initData is called either way so this answer is counted.
			User user = (User) object;
			// 判断是否是摄影师
			if (user.getRole() != null
					&& user.getRole().getName()
							.equals(RoleEnum.CAMERAMAN.getRoleName())) {
				isCameraman = true;
			}
			initData();
		}
	}
}
