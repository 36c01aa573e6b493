package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a downloaded package file to the system's package installer.
 */
public class ApkInstaller {

    public static final String MIME_TYPE_APK = "application/vnd.android.package-archive";

    /**
     * Starts the installer for a result, so the activity learns when it closes.
     */
    public static void install(Activity activity, File file, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.fromFile gives a file URI, so the installer must be able to read that path itself.
        intent.setDataAndType(Uri.fromFile(file), MIME_TYPE_APK);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Name of the preferences file that holds a package's upgrade settings.
     */
    public static String getPrefsName(String packageName) {
        // For example, "com.example.app" gives "com.example.app_upgrade".
        return packageName + "_upgrade";
    }
}
