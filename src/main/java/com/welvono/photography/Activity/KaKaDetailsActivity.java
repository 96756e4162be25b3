/*
 * Shows the detail screen for one product combo that arrives as JSON in the launching intent.
 * onCreate finds the views, parses the combo to get the product id, and starts background
 * requests: one for the current user's role, which decides whether the buy button shows, and one
 * for the product with its related objects. When the product arrives, its callback starts a second
 * query for the product's services, then fills the title, date, price, photographer row, picture
 * rows and counters. Finally it binds the bottom bar buttons. Those buttons read the shared fields
 * kaKaProduct, kaKaCombo, productCacheUrl and kakaPictureUrls, so they can only be bound after the
 * product load has set them. onResume reloads the product from a SharedPreferences cache and binds
 * them again.
 */
package com.welvono.photography.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.AccountServiceImpl;
import com.welvono.photography.Api.Service.Impl.KaKaDetailsServiceImpl;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Constants.WebUrlFactory;
import com.welvono.photography.Domain.Enum.RoleEnum;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaCombo;
import com.welvono.photography.Domain.Object.KaKaCounter;
import com.welvono.photography.Domain.Object.KaKaPicture;
import com.welvono.photography.Domain.Object.KaKaProduct;
import com.welvono.photography.Domain.Object.KaKaProductService;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Listener.OnClick.CommentButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.FavoriteButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.LikeButtonOnClickListener;
import com.welvono.photography.Listener.OnClick.ShareButtonOnClickListener;
import com.welvono.photography.Listener.OnTouch.DetailImageOnTouchListener;
import com.welvono.photography.Listener.View.ProgressDialogHandler;
import com.welvono.photography.Plugin.CircleImageView.CircleImageView;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.welvono.photography.Util.SharedPreferencesUtil;
import com.welvono.photography.View.ScrollViewX;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;

public class KaKaDetailsActivity extends CommonActivity {
	public static final String INTENT_KEY_DETAILS_TYPE = "key_details_type";
	/**
	 * Intent keys; of these, only INTENT_KEY_DETAILS_TYPE, ID and COMBO_OBJECT are read or written
	 * in this class.
	 */
	public static final String INTENT_PRODUCT_KEY = "product_key";
	public static final String INTENT_PRODUCT_CACHE_URL_KEY = "product_cache_url_key";
	public static final String DETAILS_TYPE_FAVORITE = "details_type_favorite";
	public static final String COUNTER_ID = "counter_id";
	/**
	 * Extra key under which goBuyButtonOnClick passes projectObjectId to GoBuyActivity.
	 */
	public static final String ID = "product_object_id";
	public static final String COMBO_ID = "combo_id";
	/**
	 * Extra holding the KaKaCombo as JSON; initData parses it, and the rest of the screen is built
	 * from it.
	 */
	public static final String COMBO_OBJECT = "combo_object";

	protected LinearLayout priceRootLinearLayout, bottomFloatLinearLayout,
			zanLinearLayout, collectionLinearLayout, commentLinearLayout,
			shareLinearLayout, userAddTogetherLinearLayout,
			scrollViewListRootLinearLayout, finishedProductImageLinearLayout,
			otherInfoRootLinearLayout, actionsRootLinearLayout,
			projectActionsLinearLayout, serviceRootLinearLayout,
			serviceList1RootLinearLayout, serviceList2RootLinearLayout,
			serviceList3RootLinearLayout, serviceList4RootLinearLayout;

	protected TextView likeCountTextView,
			collectionCountTextView, commentCountTextView, shareCountTextView,
			zanNumberTextView, userAddTogetherCountTextView,
			goBuyButtonTextView;

	protected ScrollViewX scrollViewX;

	protected ImageView zanImageView;


	private ArrayList<KaKaPicture> kaKaPictures = new ArrayList<KaKaPicture>();

	/**
	 * Both view ids go to autoMargin in onCreate; they are protected so a subclass can point them
	 * at other views.
	 */
	protected int autoMarginChangeViewId = R.id.detail_last_bottom_view_id;
	protected int autoMarginReferenceViewId = R.id.details_bottom_float_id;
	/**
	 * objectId of the combo's product_photo. It is used for the detail URL, the service relation
	 * query and the buy intent. If it is empty, showData does nothing.
	 */
	protected String projectObjectId;

	/**
	 * Set to true by MyUserInfoQueryCallback when the user's role is the cameraman role; only
	 * cleared again on the user-info failure path.
	 */
	private boolean isCameraman = false;
	/**
	 * Gates showService; initData sets it to true.
	 */
	private boolean ifShowService = false;
	private KaKaProduct kaKaProduct;
	private KaKaCombo kaKaCombo;
	private KaKaCounter kaKaCounter;

	/**
	 * Cache key taken from the detail service after the product loads; refreshCounter reads the
	 * cached product JSON under this key. It is null until the detail callback runs.
	 */
	private String productCacheUrl;

	private KaKaDetailsServiceImpl kakaDetailsServiceImpl;
	/**
	 * URLs of the product pictures from index 1 on; null until the detail callback fills it.
	 */
	private String[] kakaPictureUrls;
	/**
	 * Index handed to the tap handler on the scroll list root; 0 unless changed through
	 * setClickPictureIndex.
	 */
	private int clickPictureIndex;
	private ProgressDialogHandler kakaDetailsServiceImplProgressDialogHandler;

	/**
	 * Hides the bottom float bar while content moves and shows it when movement stops; the list
	 * root touch listener calls it too.
	 */
	private ScrollViewX.OnScrollListener onScrollListener;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These inherited fields are filled first because the init steps, click listeners and
		// background runnables below all pass them on.
		activity = this;
		context = this;
		super.onCreate(savedInstanceState, R.layout.kaka_details_layout);
		// Order matters: initView must find goBuyButtonTextView before initData hides it, and
		// initData must set projectObjectId before showData uses it.
		initView();
		initData();
		showData();
		// 自适应margin
		if (bottomFloatLinearLayout.getVisibility() == View.VISIBLE) {
			autoMargin(autoMarginChangeViewId, autoMarginReferenceViewId,
					4, 0);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// 刷新本地缓存的数据
		try {
			// If there is no cache entry, Gson yields null and the getCounter call throws; the
			// exception is caught and logged here.
			refreshCounter();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Replaces kaKaProduct with the cached copy, which other screens may have changed, and shows
	 * its comment and share counts. It then binds the bottom buttons again so their listeners hold
	 * the new product object; the like and favorite counts are not touched here.
	 */
	private void refreshCounter() throws Exception{
		if (!StringUtils.isEmpty(productCacheUrl)) {
			String cache = SharedPreferencesUtil.getSharedPreferences(getContext()).getString(
					productCacheUrl, null);
			Gson gson = new Gson();
			kaKaProduct = gson.fromJson(cache,
					new TypeToken<KaKaProduct>() {
					}.getType());
			if(commentCountTextView !=null){
				commentCountTextView.setText(kaKaProduct.getCounter()
						.getComment() + "");
			}
			if(shareCountTextView !=null){
				shareCountTextView.setText(kaKaProduct.getCounter()
						.getShare()+ "");
			}

			floatButtonBindingEvent();
		}
	}

	/**
	 * zanNumberTextView and likeCountTextView are looked up with the same id, so both fields refer
	 * to one view.
	 */
	protected void initView() {
		scrollViewListRootLinearLayout = (LinearLayout) findViewById(R.id.detail_scroll_view_root_id);
		priceRootLinearLayout = (LinearLayout) findViewById(R.id.kaka_details_price_root_id);
		bottomFloatLinearLayout = (LinearLayout) findViewById(R.id.details_bottom_float_id);

		zanLinearLayout = (LinearLayout) findViewById(R.id.kaka_details_like_button_id);
		collectionLinearLayout = (LinearLayout) findViewById(R.id.kaka_details_collection_button_id);
		commentLinearLayout = (LinearLayout) findViewById(R.id.kaka_details_comment_button_id);
		shareLinearLayout = (LinearLayout) findViewById(R.id.kaka_details_share_button_id);
		userAddTogetherLinearLayout = (LinearLayout) findViewById(R.id.user_add_together_button_id);

		userAddTogetherCountTextView = (TextView) findViewById(R.id.user_add_together_number_id);
		zanNumberTextView = (TextView) findViewById(R.id.kaka_details_like_number_id);
		likeCountTextView = (TextView) getActivity().findViewById(R.id.kaka_details_like_number_id);
		collectionCountTextView = (TextView) getActivity().findViewById(R.id.kaka_details_collection_number_id);
		commentCountTextView = (TextView) getActivity().findViewById(R.id.kaka_details_comment_number_id);
		shareCountTextView = (TextView) getActivity().findViewById(R.id.kaka_details_share_number_id);

		zanImageView = (ImageView) findViewById(R.id.kaka_details_like_image_id);

		scrollViewX = (ScrollViewX) findViewById(R.id.kaka_details_scroll_id);
		finishedProductImageLinearLayout = (LinearLayout) findViewById(R.id.kaka_details_finished_product_list_root_id);

		otherInfoRootLinearLayout = (LinearLayout) findViewById(R.id.kaka_details_other_info_id);
		actionsRootLinearLayout = (LinearLayout) findViewById(R.id.kaka_details_actions_root_id);
		projectActionsLinearLayout = (LinearLayout) findViewById(R.id.project_actions_root_id);

		goBuyButtonTextView = (TextView) findViewById(R.id.kaka_details_go_buy_button_id);

		serviceRootLinearLayout = (LinearLayout) findViewById(R.id.detail_service_root_id);
		serviceList1RootLinearLayout = (LinearLayout) findViewById(R.id.detail_service_list_1_root_id);
		serviceList2RootLinearLayout = (LinearLayout) findViewById(R.id.detail_service_list_2_root_id);
		serviceList3RootLinearLayout = (LinearLayout) findViewById(R.id.detail_service_list_3_root_id);
		serviceList4RootLinearLayout = (LinearLayout) findViewById(R.id.detail_service_list_4_root_id);

		onScrollListener = new ScrollViewX.OnScrollListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {

			}

			@Override
			public void onScrolling() {
				try {
					bottomFloatLinearLayout.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onScrollStopped() {
				try {
					bottomFloatLinearLayout.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		scrollViewX.setOnScrollListener(onScrollListener);

		// 设置图片滚动的Listener
		if (scrollViewListRootLinearLayout != null) {
			scrollViewListRootLinearLayout
					.setOnTouchListener(new ScrollViewListRootLinearLayoutOnTouchListener());
		}

		// 预览成品图片图片列表
		if (finishedProductImageLinearLayout != null) {
			// Each child of the finished-product list opens GalleryFileActivity with its own
			// position, e.g. the third child sends 2 under "now_position_key".
			for (int i = 0, finishedProductLen = finishedProductImageLinearLayout.getChildCount(); i < finishedProductLen; i++) {
				final int finishedProductIndex = i;
				finishedProductImageLinearLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, GalleryFileActivity.class);
								intent.putExtra("now_position_key", finishedProductIndex);
								startActivity(intent);
							}
						});
			}
		}
	}

	/**
	 * getExtras must be non-null and the combo JSON must contain product_photo. Otherwise this
	 * method throws, and onCreate does not catch it.
	 */
	protected void initData() {
		Intent receiveIntent = getIntent();
		String detailsType = receiveIntent.getStringExtra(INTENT_KEY_DETAILS_TYPE);
		// The buy button stays hidden until the user-info request decides whether the user is a
		// cameraman.
		goBuyButtonTextView.setVisibility(View.GONE);
		if (detailsType != null) {
			if (detailsType.equals(DETAILS_TYPE_FAVORITE)) {
			}
		}
		kaKaCombo = new Gson().fromJson(getIntent().getExtras().getString(COMBO_OBJECT),new TypeToken<KaKaCombo>() {}.getType());
		projectObjectId = kaKaCombo.getProduct_photo().getObjectId();
		ifShowService =true;
	}

	protected void showData() {
		if(!StringUtils.isEmpty(projectObjectId)) {
			// Runs on its own background thread, in parallel with the detail request below.
			getUserInfo();

			// One progress handler covers the detail request; the catch block closes it if setup
			// fails.
			kakaDetailsServiceImplProgressDialogHandler = getProgressDialogSwitchHandler();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						kakaDetailsServiceImpl = new KaKaDetailsServiceImpl(
								activity, context,
								kakaDetailsServiceImplProgressDialogHandler,
								true, true);

						// The detail URL is the details base plus "/" and the product id. The
						// include list makes the response carry the worker and its icon, the
						// pictures, the counter and the services, so the callback needs no more
						// requests for them.
						kakaDetailsServiceImpl.setUrl(UrlFactory.getKaKaDetails() + "/" + projectObjectId);
						kakaDetailsServiceImpl
								.setRequestbodyString("include=master_worker,master_worker.icon,picture,counter,service");
						kakaDetailsServiceImpl
								.showList(new MyCommonCallBack());

					} catch (Exception e) {
						e.printStackTrace();
						ProgressDialogWindow
								.closeByHandler(kakaDetailsServiceImplProgressDialogHandler);
					}

				}
			};
			NetworkUtilities.performOnBackgroundThread(runnable);
		}
	}

	/**
	 * Runs when the product arrives. It stores the cache URL and product first, because the
	 * service callback and the button listeners read them.
	 */
	public class MyCommonCallBack implements AbstractBaseService.CommonCallBack {
		@SuppressWarnings("unchecked")
		@Override
		public void run(Object object) {
			productCacheUrl = kakaDetailsServiceImpl.getCacheUrl();
			kaKaProduct = (KaKaProduct) object;

			// Started before the views are filled; ServiceCommonCallBack reads
			// kaKaProduct.getDuration, which is already set by the line above.
			showService();

			kaKaPictures = kaKaProduct.getPicture();
			int kakaPictureLen = kaKaPictures.size();
			// The first picture is left out of the detail gallery: picture i lands at index i - 1,
			// so 5 pictures give 4 URLs. An empty picture list gives none.
			kakaPictureUrls = new String[Math.max(kakaPictureLen - 1, 0)];
			for (int i = 1; i < kakaPictureLen; i++) {
				String imageUrl = kaKaPictures.get(i).getPicture().getUrl();
				kakaPictureUrls[i - 1] = imageUrl;
			}
			// The counter comes from the included "counter" object of the detail response.
			kaKaCounter = kaKaProduct.getCounter();

			// 动态绑定点击事件
			try {
				// The whole fill is one try block, so an exception (for example a product without
				// master_worker) skips the remaining rows, counters and button binding.
				TextView title_1 = (TextView) getActivity().findViewById(
						R.id.kaka_details_title_1_id);

				TextView date_1 = (TextView) getActivity().findViewById(
						R.id.kaka_details_date_1_id);

				TextView price_1 = (TextView) getActivity().findViewById(
						R.id.kaka_details_price_1_id);

				// 写入数据
				title_1.setText(kaKaProduct.getName());
				date_1.setText(kaKaProduct.getFormatUpdatedAt());
				// The product price is used when the combo price is missing, zero or negative. Otherwise
				// the combo price is shown as a whole number. goBuyButtonOnClick strips the "¥ "
				// prefix again.
				price_1.setText("¥ "
						+ (kaKaCombo.getPrice()==null || kaKaCombo.getPrice() <=0 ? kaKaProduct.getPrice() : kaKaCombo.getPrice().intValue()));

				// 显示摄影师信息
				LinearLayout worker_list_1_linearLayout = (LinearLayout) getActivity()
						.findViewById(
								R.id.kaka_details_worker_list_root_1_id);

				LinearLayout worker_1_linearLayout = (LinearLayout) View
						.inflate(getContext(),
								R.layout.kaka_details_worker_list_row_1, null);

				CircleImageView worker_1_icon_imageView = (CircleImageView) worker_1_linearLayout
						.findViewById(R.id.kaka_details_worker_icon_id);

				TextView worker_1_name_textView = (TextView) worker_1_linearLayout
						.findViewById(R.id.kaka_details_worder_name_id);
				
				
				// Tapping the photographer row opens PhotographerMainActivity with the
				// master_worker serialized as JSON under "user_key".
				worker_1_linearLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(),PhotographerMainActivity.class);
						intent.putExtra("user_key", new Gson().toJson(kaKaProduct.getMaster_worker()));
						getActivity().startActivity(intent);
					}
				});

				// The icon load has its own try so a missing icon still leaves the name and row
				// shown.
				try {
					 ImageLoader.getInstance().displayImage(
								kaKaProduct.getMaster_worker().getIcon().getPicture()
										.getUrl(), worker_1_icon_imageView,
								AbstractBaseService.options, new AbstractBaseService.AnimateFirstDisplayListener());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String workerName = kaKaProduct.getMaster_worker().getUsername();
				worker_1_name_textView.setText("摄影师·" + workerName);
				worker_list_1_linearLayout.addView(worker_1_linearLayout);


				// 动态显示 图文信息
				LinearLayout detailsImageLinearLayout = (LinearLayout) getActivity()
						.findViewById(R.id.kaka_details_image_and_text_id);

				// Row i shows picture i + 1 and passes index i, matching kakaPictureUrls. With 3
				// pictures, rows 0 and 1 show pictures 1 and 2, and a touch on row 1 opens URL
				// index 1, which is picture 2.
				for (int i = 0; i < kakaPictureLen - 1; i++) {

					LinearLayout detailRowLinearLayout = (LinearLayout) View
							.inflate(
									getContext(),
									R.layout.kaka_details_image_and_text_list_row_layout,
									null);

					ImageView detailImageView = (ImageView) detailRowLinearLayout
							.findViewById(R.id.kaka_details_image_and_text_list_row_image_id);
					try {
						ImageLoader.getInstance().displayImage(
								kaKaPictures.get(i + 1).getPicture().getUrl(),
								detailImageView, AbstractBaseService.options,
								new AbstractBaseService.AnimateFirstDisplayListener());
						

						detailImageView
						.setOnTouchListener(new DetailImageOnTouchListener(
								activity, context, kakaPictureUrls, i));


					} catch (Exception e) {
						e.printStackTrace();
					}
					// Rows are used for images only; their text view is hidden.
					detailRowLinearLayout.findViewById(
							R.id.kaka_details_image_and_text_list_row_text_id)
							.setVisibility(View.GONE);
					detailsImageLinearLayout.addView(detailRowLinearLayout);
				}

				// 初始化底部Counter信息
				likeCountTextView.setText(kaKaCounter.getZan() + "");
				collectionCountTextView.setText(kaKaCounter.getFavorite() + "");
				commentCountTextView.setText(kaKaCounter.getComment() + "");
				shareCountTextView.setText(kaKaCounter.getShare() + "");


				// 底部点赞 收藏分享 评论 一起做绑点事件
				floatButtonBindingEvent();


			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Queries the objects in the product's "service" relation through a LeanCloud $relatedTo
		 * filter, without paging and with their pictures included. The where JSON is URL-encoded
		 * as UTF-8 with projectObjectId placed inside it.
		 */
		private void showService(){
			if(ifShowService){
				Runnable runnableForService = new Runnable() {
					@Override
					public void run() {
						try {
							LeanCloudService<ArrayListResult<ArrayList<KaKaProductService>>> productServiceLeanCloudService = new LeanCloudService<ArrayListResult<ArrayList<KaKaProductService>>>(
									activity, context,
									getProgressDialogSwitchHandler(), true, false);
							productServiceLeanCloudService.setPageable(false);
							productServiceLeanCloudService
									.setGsonTypeToken(new TypeToken<ArrayListResult<ArrayList<KaKaProductService>>>() {
									}.getType());

							productServiceLeanCloudService.setUrl(UrlFactory
									.getKaKaProductService());
							productServiceLeanCloudService
									.setRequestbodyString("where="
											+ URLEncoder
											.encode("{\"$relatedTo\":{\"object\":{\"__type\":\"Pointer\",\"className\":\"kaka_product\",\"objectId\":\""
													+ projectObjectId
													+ "\"},\"key\":\"service\"}}",
													"UTF-8")
													+ "&include=picture");
							productServiceLeanCloudService
									.sendRequest(new ServiceCommonCallBack());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};

				NetworkUtilities.performOnBackgroundThread(runnableForService);

			}
		}
	}

	/**
	 * Shows the product's services across four column layouts. If there are none, the whole
	 * service block is hidden.
	 */
	public class ServiceCommonCallBack implements AbstractBaseService.CommonCallBack {
		@SuppressWarnings("unchecked")
		@Override
		public void run(Object object) {
			ArrayListResult<ArrayList<KaKaProductService>> result = (ArrayListResult<ArrayList<KaKaProductService>>) object;
			ArrayList<KaKaProductService> kaKaProductServices = result
					.getResults();
			int serviceLen = kaKaProductServices.size();
			// Countdown that picks the column: 4 selects list 1, 3 selects list 2, and so on,
			// resetting to 4 after 1. So service i lands in column i % 4 + 1; with 6 services the
			// columns are 1, 2, 3, 4, 1, 2.
			int serviceListLen = 4;
			if (serviceLen == 0) {
				serviceRootLinearLayout.setVisibility(View.GONE);
			} else {
				serviceRootLinearLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < serviceLen; i++) {
					KaKaProductService kaKaProductService = kaKaProductServices
							.get(i);
					LinearLayout rowLinearLayout = (LinearLayout) View.inflate(
							context, R.layout.detail_service_list_row_layout,
							null);
					TextView descriptionTextView = (TextView) rowLinearLayout
							.findViewById(R.id.detail_service_description_id);
					ImageView serviceImageView = (ImageView) rowLinearLayout
							.findViewById(R.id.detail_service_image_id);


					try {
						ImageLoader.getInstance()
								.displayImage(
										kaKaProductService.getPicture()
												.getPicture().getUrl(),
												serviceImageView,
												AbstractBaseService.options,
												new AbstractBaseService.AnimateFirstDisplayListener(
														new AbstractBaseService.MyIconSimpleImageLoadingCallBack(
																serviceList1RootLinearLayout,
																serviceImageView, 0)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// For the "time" type, the text is the product's duration plus the suffix. For
					// other types it is the service's own details plus the suffix.
					if (kaKaProductService.getService_type().equals("time")) {
						descriptionTextView.setText(kaKaProduct.getDuration()
								+ kaKaProductService.getDetails_suffix());
					} else {
						// A null details value would be concatenated as "null", so it is replaced
						// with an empty string on the service object first.
						if (kaKaProductService.getDetails() == null) {
							kaKaProductService.setDetails("");
						}
						descriptionTextView.setText(kaKaProductService
								.getDetails()
								+ kaKaProductService.getDetails_suffix());
					}

					if (serviceListLen == 4) {
						serviceList1RootLinearLayout.addView(rowLinearLayout);
					} else if (serviceListLen == 3) {
						serviceList2RootLinearLayout.addView(rowLinearLayout);
					} else if (serviceListLen == 2) {
						serviceList3RootLinearLayout.addView(rowLinearLayout);
					} else if (serviceListLen == 1) {
						serviceList4RootLinearLayout.addView(rowLinearLayout);
					}
					--serviceListLen;

					if (serviceListLen == 0)
						serviceListLen = 4;

				}

			}
		}
	}

	// 用户信息查询回调方法
	public class MyUserInfoQueryCallback implements AbstractBaseService.CommonCallBack {
		@Override
		public void run(Object resultObject) {
			User user = (User) resultObject;
			if (user.getRole() != null
					&& user.getRole().getName()
							.equals(RoleEnum.CAMERAMAN.getRoleName())) {
				isCameraman = true;
			}

			if (isCameraman) {
				goBuyButtonTextView.setVisibility(View.GONE);
			} else {
				goBuyButtonTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Loads the signed-in account, found by the objectId held in MyApplication, with its role
	 * included, so MyUserInfoQueryCallback can decide on the buy button.
	 */
	private void getUserInfo() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				final ProgressDialogHandler progressDialogHandler = getProgressDialogSwitchHandler();
				try {
					AccountServiceImpl service = new AccountServiceImpl(
							activity, context, progressDialogHandler, true, true);
					service.setUrl(UrlFactory.getUserRegistUrl()
							+ "/"
							+ MyApplication.getInstance().getCurrentAccountData(
									"objectId"));
					service.setRequestbodyString("include=role");
					service.getUserInfo(new MyUserInfoQueryCallback());
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the user is treated as not a cameraman, so the buy button is
					// shown; the view change is posted to the UI thread because this runs in the
					// background.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							isCameraman = false;
							if (isCameraman) {
								goBuyButtonTextView.setVisibility(View.GONE);
							} else {
								goBuyButtonTextView.setVisibility(View.VISIBLE);
							}
						}
					});
					ProgressDialogWindow.closeByHandler(progressDialogHandler);
				}
			}
		};
		NetworkUtilities.performOnBackgroundThread(runnable);
	}

	/**
	 * This needs kaKaCombo with a product_photo_counter and kakaPictureUrls. It runs
	 * after the detail load and again on each refreshCounter that finds a cache URL.
	 */
	private void floatButtonBindingEvent() {

		// The comment and like listeners take the counter id from the combo's
		// product_photo_counter, so the combo must carry that object.
		commentLinearLayout
				.setOnClickListener(new CommentButtonOnClickListener(context, activity, kaKaProduct,
						productCacheUrl, projectObjectId, kaKaCombo.getProduct_photo_counter().getObjectId(), "belong_product"));
		// Like and favorite each get their own progress handler; the like listener also receives
		// the count text and icon so it can update them.
		zanLinearLayout.setOnClickListener(new LikeButtonOnClickListener(
				activity, context, "product", kaKaProduct, productCacheUrl,
				kaKaCombo.getProduct_photo_counter().getObjectId(), getProgressDialogSwitchHandler(),
				zanNumberTextView, zanImageView));
		// The favorite listener is keyed by the combo's objectId, not by projectObjectId.
		collectionLinearLayout
				.setOnClickListener(new FavoriteButtonOnClickListener(activity,
						context, collectionCountTextView, "product", kaKaProduct,
						productCacheUrl, getProgressDialogSwitchHandler(), kaKaCombo.getObjectId()));

		// kakaPictureUrls[0] is the product's second picture and becomes the share image; a
		// product with fewer pictures is shared without an image.
		shareLinearLayout.setOnClickListener(new ShareButtonOnClickListener(
				activity, context, kaKaProduct.getName(),
				kakaPictureUrls.length == 0 ? null : kakaPictureUrls[0], WebUrlFactory.getProductShare(kaKaCombo
						.getObjectId())));
	}

	/**
	 * Scrolls the content back to the top.
	 */
	public void goToTopButtonOnclick(View view) {
		scrollViewX.scrollTo(0, 0);
	}

	/**
	 * Requires a signed-in user; the kaKaProduct check blocks buying before the product has
	 * loaded.
	 */
	public void goBuyButtonOnClick(View view) {
		if (checkLogin(context)) {
			if (kaKaProduct == null) {
				ToastUtils.show(context, "数据异常，不允许购买");
			} else {
				Intent intent = new Intent(context, GoBuyActivity.class);
				intent.putExtra(ID, projectObjectId);
				// Reads the price back from the text set in MyCommonCallBack and removes the "¥ "
				// prefix, so "¥ 128" becomes 128. Text that is not a plain integer makes parseInt
				// throw NumberFormatException.
				String priceString =  ((TextView) findViewById(R.id.kaka_details_price_1_id)).getText().toString().replace("¥ ", "");
				intent.putExtra(GoBuyActivity.PRODUCT_PRICE_KEY, Integer.parseInt(priceString));
				intent.putExtra(GoBuyActivity.TITLE_NAME_KEY, ((TextView) findViewById(R.id.kaka_details_title_1_id)).getText().toString());
				intent.putExtra("order_from_key", "order_from_kaka_details");
				intent.putExtra("duration_key", kaKaProduct.getDuration());
				startActivity(intent);
			}
		}
	}

	/**
	 * Treats a press and release with no movement as a tap that opens the picture viewer, and any
	 * drag as scrolling. The bottom bar is hidden on down and move and shown again on up.
	 */
	public class ScrollViewListRootLinearLayoutOnTouchListener implements
			View.OnTouchListener {
		private float downX = 0, downY = 0, moveX = 0, moveY = 0;
		private boolean isMove;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				isMove = false;
				downX = event.getX();
				downY = event.getY();
				onScrollListener.onScrolling();
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = event.getX();
				moveY = event.getY();
				// Any change in position at all, even a fraction of a pixel, marks the gesture as
				// a move and cancels the tap.
				if (moveX - downX != 0 || moveY - downY != 0) {
					isMove = true;
				}
				onScrollListener.onScrolling();
				break;
			case MotionEvent.ACTION_UP:
				onScrollListener.onScrollStopped();
				if (!isMove) {
					// Opens the viewer on clickPictureIndex within kakaPictureUrls; the array is
					// null if the product has not loaded yet.
					KaKaDetailsServiceImpl.DetailImageOnClickListener onClickListener = new KaKaDetailsServiceImpl.DetailImageOnClickListener(getContext(), getActivity(), kakaPictureUrls, clickPictureIndex);
					onClickListener.onClick(v);
				}
				break;
			}

			// Returning true consumes every event given to this view.
			return true;
		}

	}

	/**
	 * Fetches one counter by id on a background thread and writes all four counts, using the
	 * caller's handler and no dialog flags.
	 */
	protected void myRefreshCounter(final Activity activity,
			final Context context, final Handler handler,
			final String counterObjectId) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					LeanCloudService<KaKaCounter> service = new LeanCloudService<KaKaCounter>(
							activity, context, handler, false, false);
					service.setGsonTypeToken(new TypeToken<KaKaCounter>() {
					}.getType());
					service.setUrl(UrlFactory.getCounter() + "/"
							+ counterObjectId);
					service.setRequestbodyString("");
					service.showList(new AbstractBaseService.CommonCallBack() {
						@Override
						public void run(Object object) {
							KaKaCounter kaKaCounter = (KaKaCounter) object;
							likeCountTextView.setText(kaKaCounter.getZan() + "");
							collectionCountTextView.setText(kaKaCounter
									.getFavorite() + "");
							commentCountTextView.setText(kaKaCounter
									.getComment() + "");
							shareCountTextView.setText(kaKaCounter.getShare()
									+ "");
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		NetworkUtilities.performOnBackgroundThread(runnable);
	}
	
	public int getClickPictureIndex() {
		return clickPictureIndex;
	}

	/**
	 * Lets other code choose which picture the next tap on the list root opens.
	 */
	public void setClickPictureIndex(int clickPictureIndex) {
		this.clickPictureIndex = clickPictureIndex;
	}

	public String[] getKakaPictureUrls() {
		return kakaPictureUrls;
	}

	/**
	 * A new array changes what the list-root tap and later button bindings use. Picture rows built
	 * earlier keep the array they were given.
	 */
	public void setKakaPictureUrls(String[] kakaPictureUrls) {
		this.kakaPictureUrls = kakaPictureUrls;
	}
}
