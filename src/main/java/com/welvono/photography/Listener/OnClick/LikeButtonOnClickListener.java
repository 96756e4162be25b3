/*
 * Sends a like (zan) increment for one counter and, on success, updates the cached copy of the
 * liked item, switches the icon, removes the click handler and raises the shown count. The object
 * may be a product, script or trade. For "combos" it is a list of combos, and the entry is picked
 * by setIndex. onClick stores the view and runs CounterServiceImpl.saveCounter with an Increment
 * body on a background thread. Its success Runnable calls refreshCacheByObjectType and then
 * changes the views. A failure closes the progress dialog through the handler.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvono.photography.Api.Service.Impl.CounterServiceImpl;
import com.welvono.photography.Api.UrlFactory;
import com.welvono.photography.Domain.Object.ArrayListResult;
import com.welvono.photography.Domain.Object.KaKaCombo;
import com.welvono.photography.Domain.Object.KaKaCounter;
import com.welvono.photography.Domain.Object.KaKaProduct;
import com.welvono.photography.Domain.Object.KaKaScript;
import com.welvono.photography.Domain.Object.KaKaTrade;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtilities;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.welvono.photography.Util.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 点赞按钮点击事件
 */
public class LikeButtonOnClickListener implements View.OnClickListener {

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
	// 点赞对象View
	private View buttonView;
	// 计数器对象Id
	private String counterObjectId;
	// 与切换progressDialog相关的handler
	private Handler progressDialogSwitchHandler;

	// 点赞文字和图标View
	private TextView counterTextView;
	private ImageView imageView;
	// 被点赞的套餐在列表中的索引
	private int index;

	/**
	 * The body asks the server to add 1 to the stored zan value rather than overwrite it.
	 */
	private String requestBodyString = "{\"zan\":{\"__op\":\"Increment\",\"amount\":1}}";
	// 作品数据
	private KaKaProduct kaKaProduct;
	// 脚本数据
	private KaKaScript kaKaScript;
	// 交易数据
	private KaKaTrade kaKaTrade;
	// 套餐数据列表
	private ArrayList<KaKaCombo> kaKaCombos;

	/**
	 * counterObjectId is passed in directly and used for every click. objectType must not be null,
	 * since typeConversion calls equals on it.
	 */
	public LikeButtonOnClickListener(Activity activity, Context context, String objectType, Object object, String cacheUrl, String counterObjectId, Handler progressDialogSwitchHandler,
			TextView counterTextView,ImageView imageView) {
		this.activity = activity;
		this.context = context;
		this.objectType = objectType;
		this.object = object;
		this.cacheUrl = cacheUrl;
		this.counterObjectId = counterObjectId;
		this.progressDialogSwitchHandler = progressDialogSwitchHandler;
		this.counterTextView = counterTextView;
		this.imageView = imageView;
		this.typeConversion();
	}

	// 类型转换
	@SuppressWarnings("unchecked")
	private void typeConversion() {
		// Any value other than the four types leaves every typed field null. A mismatched object
		// throws ClassCastException in the constructor. For "combos", the list elements are not
		// checked by the unchecked cast.
		if (objectType.equals("product")) {
			this.kaKaProduct = (KaKaProduct) object;
		} else if (objectType.equals("script")) {
			this.kaKaScript = (KaKaScript) object;
		} else if (objectType.equals("trade")) {
			this.kaKaTrade = (KaKaTrade) object;
		} else if (objectType.equals("combos")) {
			this.kaKaCombos = (ArrayList<KaKaCombo>) object;
		}
	}

	@Override
	public void onClick(View view) {
		// The view is kept so the success callback can detach this listener from the exact view
		// that was tapped.
		this.buttonView = view;
		// 创建线程进行点赞计数
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					CounterServiceImpl likeServiceImpl = new CounterServiceImpl(activity, context, progressDialogSwitchHandler);
					likeServiceImpl.setUrl(UrlFactory.getCounter(counterObjectId));
					likeServiceImpl.setRequestbodyString(requestBodyString);
					// The Runnable runs only when saveCounter reports success, so the cache and
					// views change only after the server has counted the like.
					likeServiceImpl.saveCounter(new Runnable() {
						@Override
						public void run() {
							// 刷新缓存
							refreshCacheByObjectType();
							// 更新图标和字体和去掉点击事件
							imageView.setBackgroundResource(R.drawable.like_choose_2x);
							// Removing the listener means a view that has liked once cannot send
							// another like.
							buttonView.setOnClickListener(null);
							// The text view must hold a plain integer, e.g. "12" becomes "13". Any
							// other text makes Integer.parseInt throw NumberFormatException.
							counterTextView.setText((Integer.parseInt(counterTextView.getText().toString()) + 1) + "");
						}});
				} catch (Exception e) {
					e.printStackTrace();
					// 关闭progressDialog
					ProgressDialogWindow.closeByHandler(progressDialogSwitchHandler);
				}
			}
		};

		// 在后台线程中执行runnable
		NetworkUtilities.performOnBackgroundThread(runnable);
	}

	// 根据不同的对象类别刷新缓存
	private void refreshCacheByObjectType() {

		// A null object skips the cache write, but the icon and count still change in the caller.
		if (this.object != null) {
			if (objectType.equals("product")) {
				KaKaCounter counter = this.kaKaProduct.getCounter();
				counter.setZan(counter.getZan() + 1);
				this.kaKaProduct.setCounter(counter);
				SharedPreferencesUtil.saveCache(context , this.cacheUrl, new Gson().toJson(this.kaKaProduct));
			} else if (objectType.equals("script")) {
				KaKaCounter counter = this.kaKaScript.getCounter();
				counter.setZan(counter.getZan() + 1);
				this.kaKaScript.setCounter(counter);
				SharedPreferencesUtil.saveCache(context , this.cacheUrl, new Gson().toJson(this.kaKaScript));
			} else if (objectType.equals("trade")) {
				KaKaCounter counter = this.kaKaTrade.getCounter();
				counter.setZan(counter.getZan() + 1);
				this.kaKaTrade.setCounter(counter);
				SharedPreferencesUtil.saveCache(context , this.cacheUrl, new Gson().toJson(this.kaKaTrade));
			} else if (objectType.equals("combos")) {
				// The whole list is wrapped in an ArrayListResult so the cached JSON keeps the
				// same results shape as a list response.
				ArrayListResult<ArrayList<KaKaCombo>> arrayListResult = new ArrayListResult<ArrayList<KaKaCombo>>();
				// index is 0 unless setIndex was called before the click. An index outside the
				// list throws IndexOutOfBoundsException.
				KaKaCombo kaKaCombo = this.kaKaCombos.get(this.index);
				KaKaCounter counter = kaKaCombo.getProduct_photo_counter();
				counter.setZan(counter.getZan() + 1);
				kaKaCombo.setProduct_photo_counter(counter);
				// The same combo instance is put back. The set call keeps the list position
				// explicit before the full list is serialized.
				this.kaKaCombos.set(this.index, kaKaCombo);
				arrayListResult.setResults(this.kaKaCombos);
				SharedPreferencesUtil.saveCache(context , this.cacheUrl, new Gson().toJson(arrayListResult));
			}
		}
	}

	public int getIndex() {
		return index;
	}

	/**
	 * For "combos" this must be called before the click so the like is cached on the right list
	 * entry.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

}
