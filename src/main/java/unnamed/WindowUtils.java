package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Adds, moves and removes this app's own windows through the WindowManager. A failure, such as
 * removing a view that was never added, is logged and dropped.
 */
public class WindowUtils {

    /**
     * Failures are swallowed, so a caller cannot tell whether the view went in; a later remove of
     * it is only logged.
     */
    public static void addView(Context context, View view, ViewGroup.LayoutParams params) {
        // The catch covers runtime exceptions from the window manager as well as checked ones.
        try {
            getWindowManager(context).addView(view, params);
        } catch (Exception e) {
            Logger.warn("Launcher.WindowUtils", "failed to add view " + view, e);
        }
    }

    public static void removeView(Context context, View view) {
        try {
            getWindowManager(context).removeView(view);
        } catch (Exception e) {
            Logger.warn("Launcher.WindowUtils", "failed to remove view " + view, e);
        }
    }

    public static void updateViewLayout(Context context, View view, ViewGroup.LayoutParams params) {
        try {
            getWindowManager(context).updateViewLayout(view, params);
        } catch (Exception e) {
            Logger.warn("Launcher.WindowUtils", "failed to update view " + view, e);
        }
    }

    /**
     * Looked up from the given context on every call; nothing is cached between contexts.
     */
    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
