/*
 * Shows a toast from a string resource on the application context and keeps the last one in a
 * static field; any duration but LENGTH_LONG becomes short. Nothing is shown when
 * AndroidVersion.isLegacy and there is no application context. Unless
 * AndroidVersion.keepsToastAlive, the previous toast is cancelled before the new one is made.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context ctx, int text) {
        showToastWithDuration(ctx, text, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context ctx, int txtId, int dur) {
        int duration = dur == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (!AndroidVersion.isLegacy() || ctx.getApplicationContext() != null) {
            if (toast == null || AndroidVersion.keepsToastAlive()) {
                toast = Toast.makeText(ctx.getApplicationContext(), txtId, duration);
            } else {
                toast.cancel();
                toast = Toast.makeText(ctx.getApplicationContext(), txtId, duration);
            }
            toast.show();
        }
    }
}
