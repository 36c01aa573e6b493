package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

    /**
     * A bitmap counts as usable only when it exists and has not been recycled.
     */
    public static boolean isAlive(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Null and already-recycled bitmaps are ignored, so calling this twice on one bitmap is
     * harmless.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (isAlive(bitmap)) {
            bitmap.recycle();
        }
    }

    /**
     * On OutOfMemoryError a GC is requested and the scale is tried once more; a second failure
     * propagates to the caller.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, filter);
        } catch (OutOfMemoryError e) {
            AppUtils.forceGc();

            //再试一次
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, filter);
        }
        return scaledBitmap;
    }

    /**
     * The decoded source bitmap is recycled after scaling, unless the scaler handed it back
     * unchanged, so only the returned bitmap survives and the caller owns it.
     */
    public static Bitmap loadScaledResource(Context context, int resId, int width, int height, boolean filter) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        Bitmap scaledBitmap = scaleBitmap(bitmap, width, height, filter);
        if (scaledBitmap != bitmap) {
            recycleBitmap(bitmap);
        }
        return scaledBitmap;
    }

    /**
     * Returns the drawable's own bitmap where one exists, so the result may be shared with the
     * drawable and should not be recycled blindly.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable == null) {
            bitmap = null;
        } else if (drawable instanceof BitmapIconDrawable) {
            bitmap = ((BitmapIconDrawable)drawable).getBitmap();
        } else if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else {
            // Other drawables are rendered at their intrinsic size, at least 1 pixel for those
            // without one, into a new ARGB_8888 bitmap.
            bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

}
