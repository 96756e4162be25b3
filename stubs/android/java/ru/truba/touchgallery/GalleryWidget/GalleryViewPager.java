// Replacement for the touch-gallery pager: a plain ViewPager that reports taps on its pages.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class GalleryViewPager extends ViewPager {

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Called by the adapter's page views when one is tapped. */
    void onPageTapped(View view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClicked(view, position);
        }
    }
}
