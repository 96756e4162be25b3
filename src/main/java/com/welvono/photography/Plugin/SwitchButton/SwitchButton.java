/*
 * A CompoundButton that paints its switch graphics to the left of its text. The constructor reads
 * the optional drawables and fixes the switch size. getCompoundPaddingLeft moves the text past the
 * switch, and drawableStateChanged passes the view's state to the drawables and asks for a redraw.
 * onDraw places the track and the slider according to isChecked.
 */
package com.welvono.photography.Plugin.SwitchButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

import com.welvono.photography.R;

/**
 * 开关按钮. A click toggles the checked state. The switch is drawn at the left, followed by the
 * text after withTextInterval. stateDrawable (a selector on the checked state), frameDrawable
 * and sliderDrawable draw it when given; otherwise a plain track (green on, grey off) and a white
 * slider are drawn. The slider sits at the right end when checked.
 */
public class SwitchButton extends CompoundButton {

    private Drawable frameDrawable;
    private Drawable stateDrawable;
    private Drawable sliderDrawable;
    private int withTextInterval;
    /**
     * The switch size in pixels, fixed at construction: the intrinsic size of frameDrawable, or
     * else of stateDrawable, or else 48 by 24 dp.
     */
    private int switchWidth;
    private int switchHeight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton, defStyle, 0);
        frameDrawable = a.getDrawable(R.styleable.SwitchButton_frameDrawable);
        stateDrawable = a.getDrawable(R.styleable.SwitchButton_stateDrawable);
        sliderDrawable = a.getDrawable(R.styleable.SwitchButton_sliderDrawable);
        withTextInterval = a.getDimensionPixelSize(R.styleable.SwitchButton_withTextInterval, 0);
        a.recycle();

        float density = getResources().getDisplayMetrics().density;
        Drawable size = frameDrawable != null ? frameDrawable : stateDrawable;
        // Each side falls back on its own, so a drawable with a width but no intrinsic height
        // keeps that width and takes 24 dp of height; at density 2 the defaults are 96 by 48 px.
        switchWidth = size != null && size.getIntrinsicWidth() > 0 ? size.getIntrinsicWidth() : (int) (48 * density);
        switchHeight = size != null && size.getIntrinsicHeight() > 0 ? size.getIntrinsicHeight() : (int) (24 * density);
        // Registering the view as callback lets stateful or animated drawables ask it for a
        // redraw.
        for (Drawable d : new Drawable[] { frameDrawable, stateDrawable, sliderDrawable }) {
            if (d != null) {
                d.setCallback(this);
            }
        }
        // Being clickable lets CompoundButton's click handling reach toggle. Vertical centring
        // lines the text up with the switch, and the minimum height keeps a short view from
        // clipping the switch.
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(switchHeight + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Leaves room for the switch at the left of the text.
     */
    @Override
    public int getCompoundPaddingLeft() {
        CharSequence text = getText();
        // The interval is added only when there is text, so a switch with no text is exactly
        // switchWidth plus padding wide. TextView measures and places its text with this value,
        // which leaves the free strip that onDraw paints into.
        return super.getCompoundPaddingLeft() + switchWidth + (text != null && text.length() > 0 ? withTextInterval : 0);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The same state array goes to all three drawables, so a selector in any of them can react
        // to checked, pressed or disabled. invalidate is still needed because the painted fallback
        // reads isChecked and isEnabled directly in onDraw.
        int[] state = getDrawableState();
        for (Drawable d : new Drawable[] { frameDrawable, stateDrawable, sliderDrawable }) {
            if (d != null) {
                d.setState(state);
            }
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without these identity checks the base class would ignore redraw requests from the three
        // drawables registered as callbacks.
        return super.verifyDrawable(who) || who == frameDrawable || who == stateDrawable || who == sliderDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super draws the text, already shifted right by getCompoundPaddingLeft; the switch is
        // painted afterwards at the left padding.
        super.onDraw(canvas);
        int left = getPaddingLeft();
        // The switch is centred in the full view height, not within the vertical padding.
        int top = (getHeight() - switchHeight) / 2;
        // The slider takes its width from sliderDrawable, or else from switchHeight, and is always
        // switchHeight tall.
        int sliderSize = sliderDrawable != null && sliderDrawable.getIntrinsicWidth() > 0
                ? sliderDrawable.getIntrinsicWidth() : switchHeight;
        // When checked, the slider sits flush with the right end of the track: switchWidth 96,
        // sliderSize 48 and a left padding of 10 give sliderLeft 58 instead of 10.
        int sliderLeft = isChecked() ? left + switchWidth - sliderSize : left;

        // Either custom drawable replaces the painted track. stateDrawable is drawn first so the
        // frame lies on top of it, and drawDrawable skips whichever of the two is missing.
        if (stateDrawable != null || frameDrawable != null) {
            drawDrawable(canvas, stateDrawable, left, top, switchWidth, switchHeight);
            drawDrawable(canvas, frameDrawable, left, top, switchWidth, switchHeight);
        } else {
            paint.setColor(isChecked() ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xBD, 0xBD, 0xBD));
            // setColor also sets the alpha of the colour, so the alpha has to be applied after it;
            // a disabled switch uses 110 of 255.
            paint.setAlpha(isEnabled() ? 255 : 110);
            rect.set(left, top, left + switchWidth, top + switchHeight);
            // A corner radius of half the height gives the track fully rounded ends.
            canvas.drawRoundRect(rect, switchHeight / 2f, switchHeight / 2f, paint);
        }
        if (sliderDrawable != null) {
            drawDrawable(canvas, sliderDrawable, sliderLeft, top, sliderSize, switchHeight);
        } else {
            paint.setColor(Color.WHITE);
            paint.setAlpha(isEnabled() ? 255 : 110);
            // The fallback knob is a circle whose radius is 2 px less than half the track height,
            // centred in the slider's area.
            canvas.drawCircle(sliderLeft + sliderSize / 2f, top + switchHeight / 2f, switchHeight / 2f - 2, paint);
        }
    }

    /**
     * Bounds are set again on every call because the slider's box moves with the checked state; a
     * null drawable is skipped.
     */
    private static void drawDrawable(Canvas canvas, Drawable drawable, int left, int top, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(left, top, left + width, top + height);
            drawable.draw(canvas);
        }
    }

}
