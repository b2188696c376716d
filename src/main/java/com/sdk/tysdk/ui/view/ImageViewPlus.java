/*
 * Draws a bitmap drawable as a centred circle. A shader matrix stretches the bitmap to the view's
 * full size, and the circle's diameter is the shorter side. The scale type and padding play no
 * part.
 */
package com.sdk.tysdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws a bitmap image as a circle filling the view. Other drawables are drawn
 * as ImageView draws them.
 */
public final class ImageViewPlus extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw; setScale replaces its whole content each time.
     */
    private final Matrix matrix = new Matrix();

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        int w = getWidth();
        int h = getHeight();
        // A view that is not laid out yet, or a drawable with no bitmap, falls back to ImageView's
        // own drawing.
        if (bitmap == null || w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Each axis is scaled on its own, so the aspect ratio is lost: a 200x100 bitmap in a
        // 100x100 view scales by 0.5 and 1.0.
        matrix.setScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // In a 100x60 view the radius is 30 and the centre is (50, 30), so the sides of the
        // stretched image are cut off.
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
    }
}
