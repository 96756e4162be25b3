/*
 * A ScrollView that forwards every scroll change to a listener and detects a stop by debouncing.
 * Each change cancels the pending delayed runnable and posts it again. Only the last post in a
 * burst survives long enough to call onScrollStopped.
 */
package com.welvono.photography.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动开始和停止的 ScrollView. Scrolling counts as stopped once the position has not
 * changed for STOP_DELAY ms.
 */
public class ScrollViewX extends ScrollView {

    private static final long STOP_DELAY = 100;

    private OnScrollListener onScrollListener;

    /**
     * The same Runnable instance is posted every time, so removeCallbacks can find the pending one
     * and cancel it.
     */
    private final Runnable scrollStoppedRunnable = new Runnable() {
        @Override
        public void run() {
            if (onScrollListener != null) {
                onScrollListener.onScrollStopped();
            }
        }
    };

    public ScrollViewX(Context context) {
        super(context);
    }

    public ScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
            onScrollListener.onScrolling();
            // Cancelling before posting restarts the 100 ms window: changes at 0, 40 and 90 ms
            // fire the stop once, at 190 ms. With no listener nothing is posted, so a listener set
            // later hears of no stop until the next scroll.
            removeCallbacks(scrollStoppedRunnable);
            postDelayed(scrollStoppedRunnable, STOP_DELAY);
        }
    }

    /**
     * 滚动监听
     */
    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrolling();

        void onScrollStopped();
    }

}
