/*
 * Draws one bitmap stretched to fill the drawable's bounds, and reports the width and height
 * fields as both intrinsic and minimum size. Alpha and color filter calls are accepted but change
 * nothing, and getBitmap exposes the bitmap to callers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BitmapIconDrawable extends Drawable {
    /**
     * Shared by every instance; the filter flag smooths the bitmap when it is scaled to fit the
     * bounds.
     */
    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int width;
    private int height;
    private Bitmap bitmap;

    @Override
    public void draw(Canvas canvas) {
        // A null or recycled bitmap draws nothing rather than being passed to the canvas.
        if (bitmap != null && !bitmap.isRecycled()) {
            Rect bounds = getBounds();
            // A null source rectangle takes the whole bitmap and scales it to the full bounds,
            // ignoring aspect ratio.
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
