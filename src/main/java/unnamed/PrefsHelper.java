/*
 * Typed getters and setters for int, boolean and long values in one shared preferences file named
 * statusbar_preferences. Getters return the given default when a key is absent, and each setter
 * writes a single key and commits it at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static int getInt(Context context, String key, int defVal) {
        SharedPreferences prefs = getPrefs(context);
        // Reading a key that was stored under another type throws ClassCastException from
        // SharedPreferences.
        return prefs.getInt(key, defVal);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        // commit writes synchronously before returning, so a read straight after sees the new
        // value.
        edit.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defVal) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(key, defVal);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static long getLong(Context context, String key, long defVal) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getLong(key, defVal);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        // Multi-process mode is added only where the platform supports it, so other processes can
        // see fresh values; the file stays private to this app.
        return context.getSharedPreferences("statusbar_preferences", AndroidVersion.supportsMultiProcessPrefs()
                ? Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE : Context.MODE_PRIVATE);
    }

}
