/*
 * Reads the pixel width and height of the default display from the context's WindowManager.
 */
package unnamed;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return getDisplay(context).getWidth();
    }

    public static int getScreenHeight(Context context) {
        return getDisplay(context).getHeight();
    }

    public static Display getDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }
}
