/*
 * Receives progress events for the launcher package download. Both onFinish and onError clear
 * LauncherInstaller.downloading so another download can start. onFinish then installs the saved
 * file with the stored request code, and onError maps the error code to a toast message.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qihoo360.launcher.statusbar.R;

import java.io.File;

final class LauncherDownloadCallback implements
        DownloadCallback {
    final Context context;
    final File file;
    final int requestCode;

    LauncherDownloadCallback(Context context, File file, int requestCode) {
        this.context = context;
        this.file = file;
        this.requestCode = requestCode;
    }

    @Override
    public void onStarted() {
        Logger.debug("Launcher.StatusBar", "downloadLauncher: onStarted");
    }

    @Override
    public void onFinish() {
        Logger.debug("Launcher.StatusBar", "downloadLauncher: onFinish");
        LauncherInstaller.downloading = false;
        // The stored context must be an Activity, or this cast throws.
        ApkInstaller.install((Activity) context, file, requestCode);
    }

    @Override
    public void onError(int errorCode) {
        LauncherInstaller.downloading = false;
        int textId = 0;
        // Save and create failures share one message, connection and server failures share
        // another, and any unlisted code falls back to the generic download error.
        switch (errorCode)
        {
            case LauncherDownloader.ERROR_SAVE_FILE:
            case LauncherDownloader.ERROR_CREATE_FILE:
                textId = R.string.download_error_savefile;
                break;

            case LauncherDownloader.ERROR_CONNECTION:
            case LauncherDownloader.ERROR_SERVER:
                textId = R.string.download_error_connection;
                break;

            case LauncherDownloader.ERROR_VALIDATE:
                textId = R.string.download_error_validatefile;
                break;

            default:
                textId = R.string.download_error;
                break;
        }

        ToastUtil.showToast(context, textId);
    }
}
