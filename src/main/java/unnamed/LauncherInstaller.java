/*
 * Checks whether the launcher package is installed and recent enough, and drives its download and
 * install. showDownloadDialog offers the download, and its positive button calls startDownload,
 * which checks storage and network before starting LauncherCheckThread. DownloadHandler passes the
 * resulting info to downloadLauncher, which installs a cached file with a matching checksum or
 * downloads a fresh one through LauncherDownloadCallback. The static downloading flag is shared
 * with those classes: it is set when a start is accepted and cleared on each failure and on
 * completion, so a second start is refused while one is running.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.qihoo360.launcher.statusbar.PreviewActivity;
import com.qihoo360.launcher.statusbar.R;

import java.io.File;

public class LauncherInstaller
{
    /**
     * Read and written by several classes, including from LauncherCheckThread's background thread.
     */
    static boolean downloading = false;

    // The launcher needs at least version code 151.
    public static boolean isLauncherUpToDate(Context ctx) {
        // A missing package yields -1 and so also counts as not up to date; an installed version
        // 150 counts as too old.
        return getLauncherVersionCode(ctx) >= 151;
    }

    public static boolean isLauncherInstalled(Context ctx) {
        return getLauncherVersionCode(ctx) != -1;
    }

    public static int getLauncherVersionCode(Context context) {
        int versionCode = -1;
        try
        {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // the -1 result.
            versionCode = context.getPackageManager().getPackageInfo("com.qihoo360.launcher", 0)
                        .versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {  }

        return versionCode;
    }

    public static void showDownloadDialog(Context ctx) {
        // Nothing is shown when the launcher is already current.
        if (!isLauncherUpToDate(ctx))
        {
            boolean notInstalled = !isLauncherInstalled(ctx);

            DownloadDialogListener listener = new DownloadDialogListener(ctx);
            // While a download runs, title and message both show the downloading text and the
            // positive button becomes OK; pressing it still calls startDownload, which then does
            // nothing because the flag is set.
            String title = ctx.getString(downloading ? R.string.is_downloading : 
                           (notInstalled ? R.string.download_launcher_not_installed_title
                            : R.string.download_launcher_version_too_old_title));
            String msg = ctx.getString(!downloading ? (notInstalled ? R.string.download_launcher_not_installed_msg
                                                        : R.string.download_launcher_version_too_old_msg)
                              : R.string.is_downloading);
            String positiveButtonText = ctx.getString(downloading ? android.R.string.ok : R.string.theme_begin_download);

            DialogUtil.createDialogWithCancel(ctx, title, msg, positiveButtonText, listener,
                    ctx.getString(android.R.string.cancel), listener,
                    new DismissOnCancelListener());
        }
    }

    static void startDownload(final Context context) {
        if (!downloading)
        {
            // Set before any checks; each failed check shows an error dialog, resets the flag and
            // shows a toast, so only the background check path leaves it set.
            downloading = true;

            DismissClickListener listener = new DismissClickListener();

            if (!StorageUtil.isExternalStorageWritable())
            {
                String title = context.getString(R.string.download_error);
                String message = context.getString(R.string.download_error_not_writeable);

                DialogUtil.createSimpleDialog(context, title, message,
                                              context.getString(android.R.string.ok), listener);
                downloading = false;
                ToastUtil.showToast(context, R.string.download_checking_error);
            }
            else if (!NetworkUtils.isNetworkConnected(context))
            {
                String title = context.getString(R.string.download_error);
                String message = context.getString(R.string.download_checking_connection_failed);

                DialogUtil.createSimpleDialog(context, title, message,
                                              context.getString(android.R.string.ok), listener);
                downloading = false;
                ToastUtil.showToast(context, R.string.download_checking_error);
            }
            else
            {
                // Created here on the calling thread so that the check result is delivered back to
                // this thread.
                DownloadHandler handler = new DownloadHandler(context);
                (new LauncherCheckThread(context, handler)).start();
            }
        }
    }

    static void downloadLauncher(String msg, Context context, int requestCode,
                                         DownloadInfo info) {
        if (info != null)
        {
            File file = LauncherDownloader.getDownloadFile(info);
            // A file already on disk whose checksum matches is installed directly, skipping the
            // download; the context must be an Activity for the install cast.
            if (FileUtils.isFileValid(file, info.getChecksum()))
            {
                downloading = false;
                ApkInstaller.install((Activity) context, file, requestCode);
                Logger.debug("Launcher.StatusBar", "downloadLauncher: file already in sd card, install directly");
            }
            else
            {
                Logger.debug("Launcher.StatusBar", "downloadLauncher: url = " + info.getUrl());
                // The target file is prepared before the download writes to it.
                FileUtils.prepareFile(file);
                LauncherDownloader.download(context, info, PreviewActivity.class, 
                                             new LauncherDownloadCallback(context, file, requestCode));
            }
        }
    }
}
