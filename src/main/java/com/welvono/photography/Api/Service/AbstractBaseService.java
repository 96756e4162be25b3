/*
 * Base for the app's network services. It holds the Activity, Context and Handler along with the
 * request options: caching, paging by skip and limit, sort order and the loading dialog. Each
 * constructor goes through initBase, which stores these values and then runs a connectivity check
 * that records a missing connection in networkState. Responses are cached in SharedPreferences
 * keyed by URL, and a static list shared by every instance tracks the cached URLs. The nested
 * listener and callbacks react to the image loader. They fade in an image the first time it is
 * shown and resize ImageViews after layout. User messages go through the Handler, which closes the
 * progress dialog and then shows a toast.
 */
package com.welvono.photography.Api.Service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.trinea.android.common.util.ToastUtils;

import com.welvono.photography.R;
import com.welvono.photography.Util.Net.NetworkUtil;
import com.welvono.photography.Util.ProgressDialogWindow;
import com.welvono.photography.Util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 基础Service
 */

public abstract class AbstractBaseService {

    /** log TAG */
    private static final String TAG = AbstractBaseService.class
            .getCanonicalName();

    /**
     * Target for posted UI work such as toasts and closing the progress dialog, so it must be set
     * before showMsgByHandler is called.
     */
    protected Handler handler;
    /** 是否可以缓存结果 */
    private boolean cacheable = false;
    /** 是否可以分页 */
    private boolean pageable = true;
    /** 是否显示loading dialog */
    private boolean showLoadingable = true;
    /** 分页跳过的页数 */
    protected int pageSkip = 0;
    /** 分页的条数 */
    protected int pageLimit = 10;
    /** 网络连接状态 */
    private boolean networkState = true;
    /** 该Activity Context */
    private Activity activity;
    /** 按什么排序 */
    private String order = "-updatedAt";

    /**
     * Read by the connectivity check, the SharedPreferences cache and toasts; initBase sets it
     * before checking the network.
     */
    private Context context;

    /**
     * Caching is off and the loading dialog is shown.
     */
    public AbstractBaseService(Activity activity, Context context,
            Handler handler) {
        initBase(activity, context, handler, false, true);
    }

    /**
     * The loading dialog is shown.
     */
    public AbstractBaseService(Activity activity, Context context,
            Handler handler, boolean cacheable) {
        initBase(activity, context, handler, cacheable, true);
    }

    /**
     * 全部参数
     */
    public AbstractBaseService(Activity activity, Context context,
            Handler handler, boolean cacheable, boolean showLoadingable) {
        initBase(activity, context, handler, cacheable, showLoadingable);
    }

    /**
     * Fields are assigned before beforeSendRequest runs, because it builds NetworkUtil from
     * getContext(), which would still be null if called first.
     */
    public void initBase(Activity activity, Context context, Handler handler,
            boolean cacheable, boolean showLoadingable) {
        this.activity = activity;
        this.context = context;
        this.handler = handler;
        this.cacheable = cacheable;
        this.showLoadingable = showLoadingable;
        // The boolean result is discarded here; only the side effect on networkState matters.
        // Calling initBase again re-runs the check, but this check can only set the flag to false.
        beforeSendRequest();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isShowLoadingable() {
        return showLoadingable;
    }

    public void setShowLoadingable(boolean showLoadingable) {
        this.showLoadingable = showLoadingable;
    }

    public int getPageSkip() {
        return pageSkip;
    }

    public void setPageSkip(int pageSkip) {
        this.pageSkip = pageSkip;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }

    /**
     * Resolves the string resource through the Activity, so getActivity() must be non-null, then
     * passes the text to the String overload.
     */
    public void showMsgByHandler(int msgId) {
        showMsgByHandler(getActivity().getString(msgId));
    }

    /**
     * The message is final so the anonymous Runnable can capture it.
     */
    public void showMsgByHandler(final String msg) {
        ProgressDialogWindow.closeByHandler(handler);
        // Posting instead of calling ToastUtils directly lets this run from any thread, because
        // the Runnable executes on the Handler's Looper thread.
        handler.post(new Runnable() {
            public void run() {
                ToastUtils.show(context, msg);
            }
        });
    }

    /**
     * Returns null when nothing is stored under this URL key, because null is the default passed
     * to getString.
     */
    public String getCache(String url) {
        String jsonByString =
                SharedPreferencesUtil.getSharedPreferences(getContext())
                        .getString(url, null);
        Log.d(TAG, "获取缓存-> 地址: " + url + " ; 数据: " + jsonByString);
        return jsonByString;
    }

    /**
     * Only stores the value; it does not record the URL in CACHE_URLS, which needs a separate
     * addCacheUrls call.
     */
    public void setCache(String url, String value) {
        SharedPreferencesUtil.saveCache(context, url, value);
    }

    /**
     * 发送请求前的准备工作，如检查网络连接等
     */
    public boolean beforeSendRequest() {
        // Starts as connected. A successful check leaves networkState untouched, so a false value
        // set earlier stays false.
        boolean connected = true;

        // A new NetworkUtil is built from getContext() on every call, so the context must already
        // be assigned.
        if (!new NetworkUtil(getContext()).isConnected()) {
            connected = false;
            setNetworkState(false);
        }
        return connected;
    }

    /**
     * Starts true and becomes false after any failed check in beforeSendRequest.
     */
    public boolean isNetworkState() {
        return networkState;
    }

    public void setNetworkState(boolean networkState) {
        this.networkState = networkState;
    }

    /**
     * Image-loader listener that fades an image in only the first time its URI is shown, then
     * hands the bitmap to a callback. The no-arg constructor uses MySimpleImageLoadingCallBack.
     */
    public static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {
        private SimpleImageLoadingCallBack simpleImageLoadingCallBack = null;

        public AnimateFirstDisplayListener() {
            simpleImageLoadingCallBack = new MySimpleImageLoadingCallBack();
        }

        public AnimateFirstDisplayListener(
                SimpleImageLoadingCallBack simpleImageLoadingCallBack) {
            this.simpleImageLoadingCallBack = simpleImageLoadingCallBack;
        }

        /**
         * Static and synchronized, so every listener instance on every thread shares it. Once a
         * URI has animated, later loads of it display without the fade.
         */
        private static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            ImageView imageView = (ImageView) view;
            // A null bitmap skips both the animation and the callback.
            if (loadedImage != null) {
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade lasts 1000 ms.
                    FadeInBitmapDisplayer.animate(imageView, 1000);
                    displayedImages.add(imageUri);
                }
                // A listener built with a null callback still animates but calls nothing after
                // that.
                if (simpleImageLoadingCallBack != null) {
                    simpleImageLoadingCallBack.run(imageUri, imageView,
                            loadedImage);
                }
            }
        }
    }

    // 异步加载图片的回调接口
    public static interface SimpleImageLoadingCallBack {
        /**
         * Receives the URI, the view and a bitmap that AnimateFirstDisplayListener has already
         * checked is non-null.
         */
        public void run(String imageUri, View view, Bitmap loadedImage);
    }

    /**
     * Sets the ImageView's height so the image fills the view's width at its own aspect ratio. The
     * work waits for the next pre-draw pass, when the measured width is available.
     */
    public static class MySimpleImageLoadingCallBack implements
            SimpleImageLoadingCallBack {

        @Override
        public void run(String imageUri, View view, Bitmap loadedImage) {
            final ImageView imageView = (ImageView) view;
            final Bitmap loadImageBitmap = loadedImage;
            Log.d(TAG, "异步图片：w" + loadedImage.getWidth() + " | h"
                    + loadedImage.getHeight());
            final ViewTreeObserver viewTreeObserver = imageView
                    .getViewTreeObserver();
            // One-shot listener: it removes itself on its first call, so the resize happens once
            // per loaded image.
            viewTreeObserver
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                        public boolean onPreDraw() {
                            // Removes the listener through a fresh getViewTreeObserver() call,
                            // because the observer captured earlier may no longer be alive by the
                            // time the pre-draw runs.
                            imageView.getViewTreeObserver()
                                    .removeOnPreDrawListener(this);
                            int w = 0;
                            int h = 0;
                            w = imageView.getMeasuredWidth();
                            ViewGroup.LayoutParams viewParams =
                                    imageView.getLayoutParams();
                            final int netHeight = loadImageBitmap.getHeight();
                            final int netWidth = loadImageBitmap.getWidth();

                            // 按控件宽度等比缩放图片高度
                            BigDecimal widthBig = new BigDecimal(netWidth);
                            // scale = bitmap width / view width, rounded HALF_UP to 10 places.
                            // Example: a 1080x900 bitmap in a view 720 px wide gives a scale of
                            // 1.5 and a height of 900 / 1.5 = 600 px. An 800x600 bitmap in a 400
                            // px view gives a scale of 2 and a height of 300 px.
                            BigDecimal scale =
                                    widthBig.divide(new BigDecimal(w), 10,
                                            BigDecimal.ROUND_HALF_UP);
                            BigDecimal heightBig = new BigDecimal(netHeight);
                            BigDecimal imageViewHeightBig =
                                    heightBig.divide(scale, 10,
                                            BigDecimal.ROUND_HALF_UP);

                            // intValue drops the fraction, so a height of 333.3333333333 becomes
                            // 333.
                            h = imageViewHeightBig.intValue();
                            viewParams.height = h;
                            imageView.setLayoutParams(viewParams);
                            // Returning true lets the current draw pass continue.
                            return true;
                        }

                    });
        }
    }

    // 通用回调接口
    public static interface CommonCallBack {
        /**
         * The result arrives as an Object, so the receiver casts it to the type it expects.
         */
        public void run(Object t);
    }

    /**
     * Shared display options. They set stub, empty and error drawables for the loading, empty-URI
     * and failed states. Images are cached on disk but not in memory, EXIF orientation is applied,
     * images are scaled down to the exact target size, and bitmaps are decoded as RGB_565 at 2
     * bytes per pixel with no alpha.
     */
    public static final DisplayImageOptions options =
            new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_stub)
                    .showImageForEmptyUri(R.drawable.ic_empty)
                    .showImageOnFail(R.drawable.ic_error).cacheInMemory(false)
                    .cacheOnDisk(true).considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

    /** 存放所有的缓存地址 */
    private static ArrayList<String> CACHE_URLS = new ArrayList<String>();

    /**
     * Returns the live static list, not a copy, so a caller's changes are seen by every service
     * instance.
     */
    public ArrayList<String> getCacheUrls() {
        return CACHE_URLS;
    }

    /**
     * Replaces the list for all instances, because CACHE_URLS is static.
     */
    public void setCacheUrls(ArrayList<String> cacheUrls) {
        CACHE_URLS = cacheUrls;
    }

    /**
     * Does not check for duplicates, so the same URL can be added more than once.
     */
    public void addCacheUrls(String cacheUrl) {
        Log.d(TAG, "添加缓存地址 -> " + cacheUrl);
        CACHE_URLS.add(cacheUrl);
    }

    /**
     * The array is a snapshot, so URLs added later do not appear in it.
     */
    public Object[] getCacheUrlsForStringArray() {
        return CACHE_URLS.toArray();
    }

    public boolean checkCacheUrlIfExists(String cacheUrl) {
        Object[] cacheUrlsForStringArray = getCacheUrlsForStringArray();
        // 缓存地址按添加顺序存放，未排序，只能逐个比较
        return Arrays.asList(cacheUrlsForStringArray).contains(cacheUrl);
    }

    public boolean isPageable() {
        return pageable;
    }

    public void setPageable(boolean pageable) {
        this.pageable = pageable;
    }

    /**
     * Defaults to "-updatedAt"; in LeanCloud's REST ordering the leading minus means descending,
     * so the most recently updated items come first.
     */
    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Makes showImageView a square whose side is referenceView's measured width (referenceType 0)
     * or measured height (referenceType 1) plus addition. The size is applied at the reference
     * view's next pre-draw, and the loaded bitmap itself is never read.
     */
    public static class MyIconSimpleImageLoadingCallBack implements
            SimpleImageLoadingCallBack {
        View referenceView;
        ImageView showImageView;
        /**
         * Number of pixels added to the measured reference size before it becomes the square's
         * side.
         */
        int addition;
        // 0照着referenceView的宽赋值
        // 1照着referenceView的高赋值
        int referenceType;

        public MyIconSimpleImageLoadingCallBack(View referenceView,
                ImageView showImageView, int referenceType) {
            init(referenceView, showImageView, referenceType, 0);
        }

        public MyIconSimpleImageLoadingCallBack(View referenceView,
                ImageView showImageView, int referenceType, int addition) {
            init(referenceView, showImageView, referenceType, addition);
        }

        private void init(View referenceView, ImageView showImageView,
                int referenceType, int addition) {
            this.referenceView = referenceView;
            this.showImageView = showImageView;
            this.referenceType = referenceType;
            this.addition = addition;
        }

        /**
         * Leaves both views null, so run then does nothing.
         */
        public MyIconSimpleImageLoadingCallBack() {
        }

        @Override
        public void run(String imageUri, View view, Bitmap loadedImage) {

            // Without both views the callback returns without registering anything.
            if (referenceView != null && showImageView != null) {
                ViewTreeObserver viewTreeObserver =
                        referenceView.getViewTreeObserver();
                viewTreeObserver
                        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                            public boolean onPreDraw() {
                                referenceView.getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                // Both sizes are computed, but only the one chosen by
                                // referenceType is used. Example: a 200x120 reference with
                                // addition 10 gives a 130x130 square for type 1 and 210x210 for
                                // type 0. Any other referenceType reapplies the layout params
                                // unchanged.
                                int referenceImageViewWidth =
                                        referenceView.getMeasuredWidth()
                                                + addition;
                                int referenceImageViewHeight =
                                        referenceView.getMeasuredHeight()
                                                + addition;
                                ViewGroup.LayoutParams layoutParams =
                                        showImageView.getLayoutParams();
                                if (referenceType == 0) {
                                    layoutParams.height =
                                            referenceImageViewWidth;
                                    layoutParams.width = referenceImageViewWidth;
                                } else if (referenceType == 1) {
                                    layoutParams.height =
                                            referenceImageViewHeight;
                                    layoutParams.width = referenceImageViewHeight;
                                }
                                showImageView.setLayoutParams(layoutParams);
                                return true;
                            }
                        });
            }
        }
    }
}
