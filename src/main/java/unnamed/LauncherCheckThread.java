/*
 * Looks up the launcher's download info off the main thread and reports back through the given
 * handler. MSG_CHECK_FINISH carries the DownloadInfo as the message object. MSG_CHECK_ERROR is
 * sent on a null result or any exception, and both error paths clear LauncherInstaller.downloading
 * so a later start is allowed. On success the flag stays set for the download step.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class LauncherCheckThread extends Thread
{
    final Context context;
    final Handler handler;

    LauncherCheckThread(Context context, android.os.Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        try
        {
            DownloadInfo info = LauncherDownloader.fetchDownloadInfo(context, "com.qihoo360.launcher", "102168");
            if (info != null)
            {
                Message.obtain(handler, MSG_CHECK_FINISH, info).sendToTarget();
            }
            else
            {
                handler.sendEmptyMessage(MSG_CHECK_ERROR);
                LauncherInstaller.downloading = false;
            }
        }
        catch (Exception e)
        {
            handler.sendEmptyMessage(MSG_CHECK_ERROR);
            LauncherInstaller.downloading = false;
            return;
        }
    }

    /**
     * Message codes matched by the switch in DownloadHandler.
     */
    final static int MSG_CHECK_FINISH = 11;
    final static int MSG_CHECK_ERROR = 12;
}
