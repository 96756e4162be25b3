/*
 * Pre-draw callback that recomputes one margin of a view from another view's current size before
 * every frame, so the margin follows the reference view as it is laid out or resized. It writes
 * new layout params only when the value has changed, and then cancels that frame so the next one
 * is drawn with the new layout.
 */
package com.welvono.photography.Listener.OnPreDraw;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 自动留白: keeps one margin of changeView equal to the size of refView plus margin, so content
 * is not hidden under a floating bar. lineIndex picks the margin in setMargins order: 1 left,
 * 2 top, 3 right, 4 bottom. Left and right follow refView's width, top and bottom its height.
 */
public class AutoMarginOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private View changeView;
    private View refView;
    private int lineIndex;
    private int margin;

    public AutoMarginOnPreDrawListener(View changeView, View refView, int lineIndex, int margin) {
        this.changeView = changeView;
        this.refView = refView;
        this.lineIndex = lineIndex;
        this.margin = margin;
    }

    @Override
    public boolean onPreDraw() {
        ViewGroup.LayoutParams params = changeView.getLayoutParams();
        // Only margin-capable layout params can be changed; with any other kind the frame is drawn
        // as it is.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return true;
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        // Example: lineIndex 4, a refView 56 px high and margin 8 give a bottomMargin of 64, and
        // the other three margins keep their current values.
        int size = (lineIndex == 1 || lineIndex == 3 ? refView.getWidth() : refView.getHeight()) + margin;
        int left = marginParams.leftMargin, top = marginParams.topMargin;
        int right = marginParams.rightMargin, bottom = marginParams.bottomMargin;
        switch (lineIndex) {
        case 1: left = size; break;
        case 2: top = size; break;
        case 3: right = size; break;
        case 4: bottom = size; break;
        // A lineIndex outside 1 to 4 leaves every margin alone and lets the frame draw.
        default: return true;
        }
        // When nothing changed, true is returned without touching the params; without this check
        // every frame would request a new layout and cancel its own draw.
        if (left == marginParams.leftMargin && top == marginParams.topMargin
                && right == marginParams.rightMargin && bottom == marginParams.bottomMargin) {
            return true;
        }
        marginParams.setMargins(left, top, right, bottom);
        changeView.setLayoutParams(marginParams);
        // 本帧取消, 按新的 margin 重新布局后再绘制
        return false;
    }

}
