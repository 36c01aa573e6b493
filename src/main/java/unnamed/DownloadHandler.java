/*
 * Receives the result of LauncherCheckThread on the thread that created this handler. A finished
 * check passes its DownloadInfo on to LauncherInstaller.downloadLauncher; a failed check shows an
 * error toast.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.statusbar.R;

final class DownloadHandler extends Handler
{
    final Context context;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * created on a thread that has one.
     */
    DownloadHandler(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case LauncherCheckThread.MSG_CHECK_FINISH:
                DownloadInfo info = (DownloadInfo) msg.obj;
                // 1001 is passed through as the request code for the later install step.
                LauncherInstaller.downloadLauncher(
                        context.getString(R.string.download_launcher_msg),
                        context, 1001, info);
                break;

            case LauncherCheckThread.MSG_CHECK_ERROR:
                ToastUtil.showToast(context, R.string.download_checking_error);
                break;
        }
    }
}
