/*
 * Shows the photos behind a list of image URLs as a full-screen pager that the user swipes
 * through. The caller passes the URLs as a string array and can pass a starting index. Each page
 * change writes a position such as "3/8" into the header title. Tapping a photo toggles the header
 * between visible and gone.
 */
package com.welvono.photography.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.welvono.photography.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

/**
 * 全屏显示照片集
 */
public class GalleryUrlActivity extends CommonActivity {
    private static final String TAG = GalleryUrlActivity.class.getCanonicalName();

    /**
     * item key
     */
    public static final String URL_ARRAY_KEY = "url_array_key";

    /**
     * Intent key for the page to open first; if it is absent, the first page (index 0) opens.
     */
    public static final String NOW_POSITION_KEY = "now_position_key";

    private GalleryViewPager mViewPager;

    /**
     * Filled once from the intent in onCreate; the title callback also reads its size as the total
     * count.
     */
    private List<String> items = new ArrayList<>();

    @SuppressWarnings("deprecation")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
        activity = this;
        context = this;
        // Full screen hides the status bar while browsing photos.
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState, R.layout.gallery_url_layout);

		// The colour is ARGB with alpha 0x80, a half-transparent black header, so the photo stays
		// visible beneath it.
		headerFrameLayout.setBackgroundColor(Color.parseColor("#80000000"));

		String[] urls = getIntent().getStringArrayExtra(URL_ARRAY_KEY);

		// The launching intent must carry a URL array under URL_ARRAY_KEY, because
		// Collections.addAll needs a non-null array.
		Collections.addAll(items, urls);

        BasePagerAdapter mPagerAdapter = new UrlPagerAdapter(this, items);
        // 设置当前页签监听事件
        mPagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                // Positions are zero-based, so the second of five photos (position 1) shows "2/5".
                titleTextView.setText((currentPosition + 1) + "/" + items.size());
                titleTextView.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        mViewPager = (GalleryViewPager) findViewById(R.id.gallery_viewer_pager_id);

        // Keeps up to three pages on each side of the current one alive, so nearby photos are not
        // reloaded while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mPagerAdapter);
        // Set after the adapter, because the pager can only move to a page its adapter provides.
        mViewPager.setCurrentItem(getIntent().getIntExtra(NOW_POSITION_KEY, 0));

        // 设置点击图片事件
        mViewPager.setOnItemClickListener(new GalleryViewPager.OnItemClickListener() {

            public void onItemClicked(final View view, final int position) {
                // Each tap flips the header: hidden becomes visible, and anything else becomes
                // hidden.
                int visibility = headerFrameLayout.getVisibility();
                if (visibility == View.GONE) {
                    headerFrameLayout.setVisibility(View.VISIBLE);
                } else {
                    headerFrameLayout.setVisibility(View.GONE);
                }
            }
        });

	}

    @Override
	public void onDestroy() {
		super.onDestroy();
	}
}
