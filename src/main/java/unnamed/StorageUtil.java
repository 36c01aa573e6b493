/*
 * Helpers for paths under UpgradeDirectory, a preference file whose name ApkInstaller derives from
 * the package name, and a check on whether external storage can be written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class StorageUtil {
    /**
     * Only MEDIA_MOUNTED is writable; a read-only mount counts as readable but not writable.
     */
    private static Set<String> writableStates = new HashSet<String>();
    private static Set<String> readableStates = new HashSet<String>();

    static {
        readableStates.add(Environment.MEDIA_MOUNTED);
        readableStates.add(Environment.MEDIA_MOUNTED_READ_ONLY);

        writableStates.add(Environment.MEDIA_MOUNTED);
    }

    public static File getStorageFile(String filename) {
        // Builds the path only; no file or directory is created.
        return new File(UpgradeDirectory.upgradeDirectory, filename);
    }

    public static void putLongPref(Context context, String pref, long value) {
        getPrefs(context).edit().putLong(pref, value).commit();
    }

    public static String getStringPref(Context context, String pref, String def) {
        return getPrefs(context).getString(pref, def);
    }

    /**
     * 获取SharedPreferences，没有就初始化
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(ApkInstaller.getPrefsName(context.getPackageName()), Context.MODE_PRIVATE);
    }

    /**
     * 判断是否可以进行写数据操作
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return writableStates.contains(state);
    }

}
