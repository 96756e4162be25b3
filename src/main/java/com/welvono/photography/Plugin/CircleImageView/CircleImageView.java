/*
 * Draws the view's drawable as a circle filled by a bitmap shader, in place of ImageView's own
 * drawing, and then strokes a ring over it. onDraw takes the largest circle that fits inside the
 * padding. It asks getBitmap for a bitmap, which is converted once for each distinct drawable and
 * then reused. It scales and centres that bitmap so its shorter side spans the circle. Border
 * settings come only from the XML attributes read in the constructor.
 */
package com.welvono.photography.Plugin.CircleImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welvono.photography.R;

/**
 * 圆形图片 (头像). The image is centre-cropped into a circle, with an optional ring of
 * border_width in border_color. With border_overlay the image runs under the ring, otherwise it
 * sits inside it.
 */
public class CircleImageView extends ImageView {

    private int borderWidth;
    private int borderColor;
    private boolean borderOverlay;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    // 上次转换的 drawable 和它的位图
    private Drawable cachedDrawable;
    private Bitmap cachedBitmap;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Unset attributes fall back to no border (0 px), black, and the image kept inside the
        // ring; the TypedArray is recycled once all three are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
        borderOverlay = a.getBoolean(R.styleable.CircleImageView_border_overlay, false);
        a.recycle();
        // A STROKE is centred on the circle it draws, which is why onDraw moves the ring inward by
        // half of borderWidth.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is the content area inside the padding, and the circle is centred in it with half
        // the shorter side as radius: 100 by 80 px with no padding gives radius 40 at (50, 40).
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = Math.min(width, height) / 2f;
        // With no room left after padding, nothing is drawn, neither image nor ring.
        if (radius <= 0) {
            return;
        }
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            // Without overlay the image shrinks by the full border width so the ring surrounds it;
            // with overlay the ring is painted over the image's edge.
            float imageRadius = borderOverlay ? radius : radius - borderWidth;
            // Scaling by the shorter bitmap side centre-crops: a 120 by 80 bitmap with imageRadius
            // 36 scales by 72/80 = 0.9 to 108 by 72, so the height fills the circle and the sides
            // run past it.
            float scale = imageRadius * 2f / Math.min(bitmap.getWidth(), bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            // The translation puts the centre of the scaled bitmap on (cx, cy): with cx 50 and an
            // image 108 px wide, the x offset is 50 - 54 = -4.
            shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);
        }
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke straddles its path, so a radius reduced by half the width keeps the
            // ring's outer edge on the circle: radius 40 and width 4 stroke at 38 and cover 36 to
            // 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    /**
     * The current drawable as a bitmap, or null when there is none to draw.
     */
    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        // The comparison is by identity, so the bitmap is rebuilt only when a different drawable
        // object is set; a null drawable also resets the cached bitmap to null.
        if (drawable != cachedDrawable) {
            cachedDrawable = drawable;
            cachedBitmap = null;
            // A BitmapDrawable's own bitmap is used as it is, while any other drawable is rendered
            // once into a new ARGB_8888 bitmap.
            if (drawable instanceof BitmapDrawable) {
                cachedBitmap = ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable != null) {
                // A drawable with no intrinsic size takes the view's current size instead, and a
                // size of 0 in either direction leaves the bitmap null, so no image is drawn.
                int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
                int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
                if (w > 0 && h > 0) {
                    cachedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(cachedBitmap);
                    // A drawable paints into its bounds, so they are set to the whole new bitmap
                    // before draw.
                    drawable.setBounds(0, 0, w, h);
                    drawable.draw(canvas);
                }
            }
        }
        return cachedBitmap;
    }

}
