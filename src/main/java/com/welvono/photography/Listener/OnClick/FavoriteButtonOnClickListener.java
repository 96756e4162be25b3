/*
 * Adds a favorite record for the current user on a combo, guarded by a server-side uniqueness
 * check, then raises the favorite counter of the product, script or trade being shown. A click
 * checks login and builds one KaKaFavorite holding the user and the combo. uniqueCheck sends that
 * object as a URL-encoded where clause on a background thread. An empty result leads to addRecord,
 * which posts the same object. It then starts a second background task that sends an Increment to
 * the counter URL, and writes a one-item favorite list under the query's cache URL. After the
 * counter update, refreshCacheByObjectType raises the local count, rewrites the JSON under
 * cacheUrl and updates the text view. The kaKaFavorite field links these steps and is rebuilt on
 * each click.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.welvono.photography.Activity.CommentActivity;
import com.welvono.photography.Api.Service.AbstractBaseService;
import com.welvono.photography.Api.Service.Impl.KaKaFavoriteServiceImpl;
import com.welvono.photography.Api.Service.LeanCloudService;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.Base;
import com.welvono.photography.Domain.Object.KaKaCombo;
import com.welvono.photography.Domain.Object.KaKaCounter;
import com.welvono.photography.Domain.Object.KaKaFavorite;
import com.welvono.photography.Domain.Object.KaKaProduct;
import com.welvono.photography.Domain.Object.KaKaScript;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.welvono.photography.Util.SharedPreferencesUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 *
 * 收藏按钮点击事件
 */
public class FavoriteButtonOnClickListener implements View.OnClickListener {

	// 唯一数据检查服务
	private KaKaFavoriteServiceImpl kaKaFavoriteServiceImpl;
	// 收藏数据对象
	private KaKaFavorite kaKaFavorite;
	// 收藏数据缓存Url
	private String favoriteCacheUrl = "";
	// 与切换progressDialog相关的handler
	private Handler handler;

	// 作品数据
	private KaKaProduct kaKaProduct;
	// 脚本数据
	private KaKaScript kaKaScript;
	// 交易数据
	private KaKaTrade kaKaTrade;

	// 计数器对象Id
	private String counterObjectId;
	/**
	 * The __op Increment form asks the server to add amount to the stored favorite value rather
	 * than replace it.
	 */
	private String counterRequestBodyString = "{\"favorite\":{\"__op\":\"Increment\",\"amount\":1}}";

	// 套餐对象Id
	private String comboObjectId;

	// 上下文
	private Context context;
	// 父Activity
	private Activity activity;
	// 类型
	private String objectType;
	// 对象值
	private Object object;
	// 数据缓存Url
	private String cacheUrl;
	private TextView favoriteTextView;

	public FavoriteButtonOnClickListener(Activity activity, Context context, TextView favoriteTextView, String objectType, Object object, String cacheUrl,
			Handler handler ,String comboObjectId) {
		this.activity = activity;
		this.context = context;
		this.favoriteTextView = favoriteTextView;
		this.handler = handler;
		this.comboObjectId = comboObjectId;
		this.objectType = objectType;
		this.object = object;
		this.cacheUrl = cacheUrl;
		// typeConversion also reads the counter's objectId from the object. A non-null object
		// whose counter is null therefore throws a NullPointerException in this constructor.
		this.typeConversion();
	}

	// 类型转换
	private void typeConversion() {
		// A null object leaves counterObjectId null. onClick checks object as well, so such a
		// listener never sends anything.
		if(this.object != null){
			if (objectType.equals("product")) {
				this.kaKaProduct = (KaKaProduct) object;
				this.counterObjectId = this.kaKaProduct.getCounter().getObjectId();
			} else if (objectType.equals("script")) {
				this.kaKaScript = (KaKaScript) object;
				this.counterObjectId = this.kaKaScript.getCounter().getObjectId();
			} else if (objectType.equals("trade")) {
				this.kaKaTrade = (KaKaTrade) object;
				this.counterObjectId = this.kaKaTrade.getCounter().getObjectId();
			}
		}
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v
	 *            The view that was clicked.
	 */
	@Override
	public void onClick(View v) {

		// 首先验证是否登陆
		if (CommentActivity.checkLogin(context)) {

			// 如果对象正常则执行
			if(object != null){
				// 唯一检测条件
				this.kaKaFavorite = new KaKaFavorite();
				// Gson skips null fields by default, so clearing __type keeps it out of both the
				// where query and the posted record.
				this.kaKaFavorite.set__type(null);

				// 套餐
				KaKaCombo combo = new KaKaCombo(this.comboObjectId);
				// 添加收藏操作人
				User user = new User(MyApplication.getInstance().getCurrentAccountData("objectId"));

				// 绑定收藏对象
				this.kaKaFavorite.setUser(user);
				// The same object serves as the filter in uniqueCheck and as the body in
				// addRecord, so the check and the insert match on the same user and combo.
				this.kaKaFavorite.setCombo(combo);

				// 唯一检查
				this.uniqueCheck();
			}

		}
	}

	// 唯一检查
	private void uniqueCheck() {

		// 创建线程进行验证
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					kaKaFavoriteServiceImpl = new KaKaFavoriteServiceImpl(activity, context, handler, true, true);
					kaKaFavoriteServiceImpl.setUrl(UrlFactory.getKaKaFavorite());
					// The where clause travels in the query string and must be URL-encoded.
					// Unencoded, characters such as braces and quotes would break the URL.
					kaKaFavoriteServiceImpl.setRequestbodyString("where=" + URLEncoder.encode(new Gson().toJson(kaKaFavorite), "UTF-8"));
					kaKaFavoriteServiceImpl.showList(new AbstractBaseService.CommonCallBack() {

						@Override
						public void run(Object object) {

							// 获取数据缓存列表
							favoriteCacheUrl = kaKaFavoriteServiceImpl.getCacheUrl();
							@SuppressWarnings("unchecked")
							ArrayListResult<ArrayList<KaKaFavorite>> result = (ArrayListResult<ArrayList<KaKaFavorite>>) object;
							ArrayList<KaKaFavorite> kaKaFavorites = result.getResults();
							// An empty list means this user has no favorite on this combo yet. Any
							// other size only shows a toast and writes nothing.
							if (kaKaFavorites.size() == 0) {
								// 添加收藏记录
								addRecord();
							} else {
								ToastUtils.show(context, "已收藏");
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// 关闭progressDialog
					ProgressDialogWindow.closeByHandler(handler);
				}
			}
		};

		// 在后台线程中执行runnable
		NetworkUtilities.performOnBackgroundThread(runnable);
	}

	// 网络增加数据
	private void addRecord() {

		// 创建线程添加
		Runnable runnable = new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				try {

					// 初始化LeanCloudService
					LeanCloudService<Base> leanCloudService = new LeanCloudService<>(activity, context, handler, false, false);
					leanCloudService.setUrl(UrlFactory.getKaKaFavorite());
					leanCloudService.setRequestbodyString(new Gson().toJson(kaKaFavorite));

					// 添加收藏记录
					leanCloudService.add(new AbstractBaseService.CommonCallBack() {

						@Override
						public void run(Object object) {
							// A null result means the record was not created, so neither the
							// counter nor the cache is touched.
							if (object != null) {
								
								// 收藏计数
								final Runnable runnable = new Runnable() {
									public void run() {
										try {

											// 初始化LeanCloudService
											LeanCloudService<Base> leanCloudService = new LeanCloudService<>(activity, context, handler, false, false);
											// counterObjectId was fixed by typeConversion from the
											// item's counter. The increment therefore applies to
											// the item shown, not to the combo.
											leanCloudService.setUrl(UrlFactory.getCounter(counterObjectId));
											leanCloudService.setRequestbodyString(counterRequestBodyString);

											// 更新计数器
											leanCloudService.update(new AbstractBaseService.CommonCallBack() {

												@Override
												public void run(Object object) {
													refreshCacheByObjectType((Base) object);
												}
											});
										} catch (Exception e) {
											e.printStackTrace();
											// 关闭progressDialog
											ProgressDialogWindow.closeByHandler(handler);
										}
									}
								};

								// 在后台线程中执行runnable
								NetworkUtilities.performOnBackgroundThread(runnable);
								
								// 新增记录返回的对象
								Base base = (Base) object;

								// 添加最新数据
								ArrayListResult<ArrayList<KaKaFavorite>> favoriteArrayListResult = new ArrayListResult<ArrayList<KaKaFavorite>>();
								ArrayList<KaKaFavorite> kaKaFavorites = new ArrayList<KaKaFavorite>();

								// 填上新数据
								kaKaFavorite.setObjectId(base.getObjectId());
								kaKaFavorite.setUpdatedAt(base.getCreatedAt());
								kaKaFavorite.setCreatedAt(base.getCreatedAt());
								kaKaFavorites.add(kaKaFavorite);
								favoriteArrayListResult.setResults(kaKaFavorites);
								// The cached result for the uniqueness query now holds exactly
								// this one record, in the same ArrayListResult shape the query
								// returns.
								SharedPreferencesUtil.saveCache(context , favoriteCacheUrl, new Gson().toJson(favoriteArrayListResult));
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					// 关闭progressDialog
					ProgressDialogWindow.closeByHandler(handler);
				}
			}
		};

		// 在后台线程中执行runnable
		NetworkUtilities.performOnBackgroundThread(runnable);
	}
		
	// 根据不同的对象类别刷新缓存
	private void refreshCacheByObjectType(Base base) {

		// objectType must be "product", "script" or "trade" here. The local favorite count rises
		// by one and the text view shows it, e.g. 7 becomes 8.
		if (this.object != null) {
            KaKaCounter counter = null;
			if (objectType.equals("product")) {
				counter = this.kaKaProduct.getCounter();
				counter.setFavorite(counter.getFavorite() + 1);
				this.kaKaProduct.setCounter(counter);
				SharedPreferencesUtil.saveCache(context , this.cacheUrl, new Gson().toJson(this.kaKaProduct));
			} else if (objectType.equals("script")) {
				counter = this.kaKaScript.getCounter();
				counter.setFavorite(counter.getFavorite() + 1);
				this.kaKaScript.setCounter(counter);
				SharedPreferencesUtil.saveCache(context , this.cacheUrl, new Gson().toJson(this.kaKaScript));
			} else if (objectType.equals("trade")) {
				counter = this.kaKaTrade.getCounter();
				counter.setFavorite(counter.getFavorite() + 1);
				this.kaKaTrade.setCounter(counter);
				SharedPreferencesUtil.saveCache(context , this.cacheUrl, new Gson().toJson(this.kaKaTrade));
			}
			this.favoriteTextView.setText(counter.getFavorite() + "");
		}
	}
}
