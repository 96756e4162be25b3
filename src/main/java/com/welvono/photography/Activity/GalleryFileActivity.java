package com.welvono.photography.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.welvono.photography.R;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

/**
 * 全屏显示成品样图: the finished-product samples of the details page, which ship with the app,
 * opened at the sample tapped there.
 */
public class GalleryFileActivity extends CommonActivity {

    /**
     * Intent extra holding the index to open at; when it is missing, the first sample opens.
     */
    public static final String NOW_POSITION_KEY = "now_position_key";

    /**
     * The samples in the order of the children of kaka_details_finished_product_list_root_id.
     */
    public static final int[] FINISHED_PRODUCT_IMAGES = {R.drawable.xiangkuang_2x,
            R.drawable.xuanchuance_2x, R.drawable.dipian_2x, R.drawable.photos_2x};

    private List<String> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;
        context = this;
        // Full screen, as in GalleryUrlActivity
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState, R.layout.gallery_file_main);
        // Black at half opacity (alpha 0x80), so the image stays visible behind the title.
        headerFrameLayout.setBackgroundColor(Color.parseColor("#80000000"));

        // The image loader reads app resources through "drawable://" uris.
        for (int image : FINISHED_PRODUCT_IMAGES) {
            items.add("drawable://" + image);
        }
        BasePagerAdapter pagerAdapter = new UrlPagerAdapter(this, items);
        pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                // Positions start at 0, so the second of four pages shows "2/4".
                titleTextView.setText((currentPosition + 1) + "/" + items.size());
                titleTextView.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        GalleryViewPager viewPager = (GalleryViewPager) findViewById(R.id.gallery_viewer_pager_id);
        // Keeping 3 pages on each side of the current one covers all four samples, so no page is
        // dropped and reloaded while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(getIntent().getIntExtra(NOW_POSITION_KEY, 0));
        viewPager.setOnItemClickListener(new GalleryViewPager.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Any tap toggles the header: GONE becomes VISIBLE, and VISIBLE or INVISIBLE
                // becomes GONE.
                headerFrameLayout.setVisibility(headerFrameLayout.getVisibility() == View.GONE
                        ? View.VISIBLE : View.GONE);
            }
        });
    }
}
