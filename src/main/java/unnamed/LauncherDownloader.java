package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.qihoo360.launcher.statusbar.R;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The app's own downloader: asks the update server for a package's download info, fetches the file
 * on its own thread with a progress notification (left as a finished notification when the file
 * is good) and checks it against the info's checksum.
 * <p>
 * The server's address is the setting {@link #PREF_SERVER_URL} in {@link StorageUtil}'s
 * preferences, defaulting to the string {@code update_server_url}. Its protocol is plain HTTP:
 * <ul>
 * <li>{@code GET <server>/download_info?package=<package name>&channel=<channel>} answers 200 with
 * {@code text/plain} UTF-8 lines {@code key=value}: {@code url=<absolute URL of the file>} and
 * {@code md5=<hex MD5 of the file>}; other keys are ignored. Any other status means no info.</li>
 * <li>{@code GET <file url>} answers 200 with the file, or 206 with the rest of it for a
 * {@code Range: bytes=<offset>-} request; its {@code ETag} is sent back as {@code If-Match}.</li>
 * </ul>
 */
public class LauncherDownloader {

    public static final String PREF_SERVER_URL = "update_server_url";

    /** The file could not be written. */
    public static final int ERROR_SAVE_FILE = 1;
    /** The server could not be reached, after the connect retries. */
    public static final int ERROR_CONNECTION = 2;
    /** The server answered with an error, after the server-error retries. */
    public static final int ERROR_SERVER = 3;
    /** Any other failure. */
    public static final int ERROR_UNKNOWN = 4;
    /** The file's directory could not be made. */
    public static final int ERROR_CREATE_FILE = 5;
    /** The downloaded file does not match the checksum. */
    public static final int ERROR_VALIDATE = 7;

    private static final String TAG = "Launcher.StatusBar";
    /**
     * Every download uses this one id, so a second download replaces the first one's notification.
     */
    private static final int NOTIFICATION_ID = 0x360;
    /**
     * Pause before retrying after a connect or server error.
     */
    private static final long RETRY_DELAY_MS = 1000;

    private static final int MSG_STARTED = 1;
    private static final int MSG_FINISH = 2;
    private static final int MSG_ERROR = 3;

    /**
     * Asks the update server on the calling thread; returns null when it has no info for the
     * package, throws when it cannot be reached.
     */
    public static DownloadInfo fetchDownloadInfo(Context context, String packageName, String channel)
            throws IOException {
        // getServerUrl strips one trailing slash, so the path does not get a double slash.
        String url = getServerUrl(context) + "/download_info";
        url = CommonUtil.appendParam(url, "package", Uri.encode(packageName));
        url = CommonUtil.appendParam(url, "channel", Uri.encode(channel));
        HttpGet request = CommonUtil.createRequest(context, url, true, false);
        HttpClient client = CommonUtil.createHttpClient();
        try {
            HttpResponse response = client.execute(request);
            // Any status other than 200 gives null, the same as a body that lacks url or md5.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                Logger.warn(TAG, "fetchDownloadInfo: status " + response.getStatusLine());
                return null;
            }
            String fileUrl = null;
            String md5 = null;
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(CommonUtil.getResponseStream(response), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int split = line.indexOf('=');
                // Lines without '=' or starting with it are skipped. The value keeps any further
                // '=', so "url=a?b=c" gives "a?b=c". A later line with the same key wins.
                if (split > 0) {
                    String key = line.substring(0, split).trim();
                    String value = line.substring(split + 1).trim();
                    if (key.equals("url")) {
                        fileUrl = value;
                    } else if (key.equals("md5")) {
                        md5 = value;
                    }
                }
            }
            reader.close();
            if (fileUrl == null || md5 == null) {
                return null;
            }
            return new DownloadInfo(packageName, fileUrl, md5);
        } finally {
            // Runs on every path, thrown IOExceptions included.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * The package's file in the upgrade directory.
     */
    public static File getDownloadFile(DownloadInfo info) {
        // Named only after the package, so "a.b" always maps to "a.b.apk" and a new download of it
        // writes to the same file.
        return StorageUtil.getStorageFile(info.getPackageName() + ".apk");
    }

    /**
     * Downloads on a new thread into {@link #getDownloadFile}; the callback is called on the main
     * thread. The notification opens activityClass.
     */
    public static void download(Context context, DownloadInfo info, Class<?> activityClass,
                                DownloadCallback callback) {
        // The application context is used because the thread holds it until the download ends,
        // which may be after the caller is gone.
        Context appContext = context.getApplicationContext();
        DownloadTask task = new DownloadTask();
        task.url = info.getUrl();
        task.file = getDownloadFile(info);
        task.fileName = task.file.getName();
        task.md5Hash = info.getChecksum();
        // Request code 0 with FLAG_UPDATE_CURRENT makes later downloads reuse and update this
        // PendingIntent instead of adding new ones.
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0,
                new Intent(appContext, activityClass), PendingIntent.FLAG_UPDATE_CURRENT);
        // Returns at once. Results arrive only through the callback.
        new DownloadThread(appContext, task, contentIntent, new CallbackHandler(callback)).start();
    }

    private static String getServerUrl(Context context) {
        String url = StorageUtil.getStringPref(context, PREF_SERVER_URL,
                context.getString(R.string.update_server_url));
        // Only one trailing slash is removed.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Runs one download task: requests until the task finishes or its retries are used up.
     */
    private static final class DownloadThread extends Thread {
        final Context context;
        final DownloadTask task;
        final PendingIntent contentIntent;
        final Handler handler;
        /**
         * -2 matches no value that is ever shown, so the first showProgress(-1) always posts.
         */
        int shownPercent = -2;

        DownloadThread(Context context, DownloadTask task, PendingIntent contentIntent, Handler handler) {
            super("LauncherDownloader");
            this.context = context;
            this.task = task;
            this.contentIntent = contentIntent;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Sent before any network work, so onStarted always comes before onFinish or onError
            // on the main thread.
            handler.sendEmptyMessage(MSG_STARTED);
            showProgress(-1);
            int error;
            try {
                error = fetch();
            } catch (Exception e) {
                Logger.error(TAG, "download failed: " + task.url, e);
                error = ERROR_UNKNOWN;
            }
            // The checksum is checked only once the transfer ends without an error code.
            if (error == 0 && !FileUtils.isFileValid(task.file, task.md5Hash)) {
                error = ERROR_VALIDATE;
            }
            if (error == 0) {
                showFinished();
                handler.sendEmptyMessage(MSG_FINISH);
            } else {
                // On error the progress notification is removed. Only success leaves a
                // notification behind.
                CommonUtil.cancelNotification(context, NOTIFICATION_ID);
                // The error code travels in arg1.
                handler.obtainMessage(MSG_ERROR, error, 0).sendToTarget();
            }
        }

        /**
         * Returns 0 when the file is complete, else an error code.
         */
        private int fetch() throws IOException, InterruptedException {
            File parent = task.file.getParentFile();
            // Only the directory is made here. An existing file is left as it is.
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                return ERROR_CREATE_FILE;
            }
            DownloadRequestProvider provider = new ResumeDownloadRequest();
            HttpClient client = CommonUtil.createHttpClient();
            try {
                // Requests are only created while the task is unfinished, so createRequest's null
                // case is not reached in this loop.
                while (!task.isFinished()) {
                    int error = transfer(client, provider.createRequest(context, task));
                    if (error != 0) {
                        return error;
                    }
                    // Connect and server errors return 0 without finishing the task. The retry
                    // counters then decide whether to wait RETRY_DELAY_MS and try again.
                    if (!task.isFinished()) {
                        // Checked first, so when both retry counts are used up the result is
                        // ERROR_CONNECTION.
                        if (task.isConnectRetryExhausted()) {
                            return ERROR_CONNECTION;
                        }
                        if (task.isServerRetryExhausted()) {
                            return ERROR_SERVER;
                        }
                        Thread.sleep(RETRY_DELAY_MS);
                    }
                }
                return 0;
            } finally {
                client.getConnectionManager().shutdown();
                // The output stream is closed on every exit, success or error.
                if (task.outputStream != null) {
                    task.closeStream();
                }
            }
        }

        /**
         * One request: appends what arrives to the file. A failed connection or an error status
         * counts on the task for a retry; only a failed write returns an error code.
         */
        private int transfer(HttpClient client, HttpGet request) throws IOException {
            HttpResponse response;
            try {
                response = client.execute(request);
            } catch (IOException e) {
                Logger.warn(TAG, "download: connect error " + e);
                task.onConnectError();
                return 0;
            }
            HttpEntity entity = response.getEntity();
            try {
                int status = response.getStatusLine().getStatusCode();
                // Recorded for every status, error statuses included.
                task.responseHeaders.responseCode = status;
                // Only 200 and 206 are accepted. Any other status counts as a server retry.
                if (status != HttpStatus.SC_OK && status != HttpStatus.SC_PARTIAL_CONTENT) {
                    Logger.warn(TAG, "download: server error " + response.getStatusLine());
                    task.onServerError();
                    return 0;
                }
                Header etag = response.getFirstHeader("ETag");
                // A missing ETag clears the stored value.
                task.responseHeaders.etag = etag != null ? etag.getValue() : null;
                if (status == HttpStatus.SC_OK && task.resumeOffset > 0) {
                    // The server sent the whole file instead of the rest: start the file again.
                    if (task.outputStream != null) {
                        task.closeStream();
                        task.outputStream = null;
                    }
                    task.file.delete();
                    task.resumeOffset = 0;
                }
                long length = entity != null ? entity.getContentLength() : -1;
                // The total is the offset plus this body's length. For example, resuming at 4000
                // with 6000 bytes sent gives 10000. An unknown length gives -1.
                task.responseHeaders.totalSize = length < 0 ? -1 : task.resumeOffset + length;
                task.contentLength = task.responseHeaders.totalSize;

                // Counting starts at the offset, so the percentage covers the whole file.
                long received = task.resumeOffset;
                if (entity != null) {
                    InputStream in = CommonUtil.getResponseStream(response);
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int count;
                        try {
                            count = in.read(buffer);
                        } catch (IOException e) {
                            Logger.warn(TAG, "download: read error " + e);
                            // A read failure in the middle of the body keeps what was already
                            // written and counts as a connect retry.
                            task.onConnectError();
                            return 0;
                        }
                        if (count == -1) {
                            break;
                        }
                        try {
                            task.writeData(buffer, 0, count);
                        } catch (IOException e) {
                            Logger.error(TAG, "download: cannot write " + task.file, e);
                            return ERROR_SAVE_FILE;
                        }
                        received += count;
                        // Only with a known length. For example, 2500 of 10000 bytes shows 25. The
                        // product is a long, so large files do not overflow.
                        if (task.contentLength > 0) {
                            showProgress((int) (received * 100 / task.contentLength));
                        }
                    }
                }
                // Reaching the end of the body marks the task finished whatever the byte count.
                // The checksum in run decides whether the file is good.
                task.markFinished();
                return 0;
            } finally {
                if (entity != null) {
                    try {
                        // Closing the content stream releases the connection for the next request
                        // on the same client.
                        entity.getContent().close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        /**
         * Updates the notification when the percentage changes; -1 shows an indeterminate bar.
         */
        private void showProgress(int percent) {
            // Skips repeats, so the notification is rebuilt once per whole percent at most.
            if (percent == shownPercent) {
                return;
            }
            shownPercent = percent;
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.file_downloading);
            views.setTextViewText(R.id.file_downloading_message,
                    percent < 0 ? task.fileName : task.fileName + "  " + percent + "%");
            // A negative percent shows an indeterminate bar at 0.
            views.setProgressBar(R.id.file_downloading_progress, 100, Math.max(percent, 0), percent < 0);
            // Ongoing, so it cannot be swiped away while the download runs.
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setTicker(context.getString(R.string.download_download_start))
                    .setContent(views)
                    .setContentIntent(contentIntent)
                    .setOngoing(true)
                    .build();
            CommonUtil.showNotification(context, NOTIFICATION_ID, notification);
        }

        /**
         * Leaves a finished notification that still opens the activity and goes away when tapped.
         */
        private void showFinished() {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.file_downloading);
            views.setTextViewText(R.id.file_downloading_message,
                    context.getString(R.string.download_download_finish));
            views.setProgressBar(R.id.file_downloading_progress, 100, 100, false);
            // Auto cancel lets a tap both open the activity and remove the notification.
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContent(views)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build();
            CommonUtil.showNotification(context, NOTIFICATION_ID, notification);
        }
    }

    /**
     * Passes the download thread's results to the callback on the main thread.
     */
    private static final class CallbackHandler extends Handler {
        final DownloadCallback callback;

        CallbackHandler(DownloadCallback callback) {
            // Bound to the main looper whatever thread calls download, so the callback never runs
            // on the download thread.
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // Unknown message codes are ignored.
            switch (msg.what) {
                case MSG_STARTED:
                    callback.onStarted();
                    break;
                case MSG_FINISH:
                    callback.onFinish();
                    break;
                case MSG_ERROR:
                    callback.onError(msg.arg1);
                    break;
            }
        }
    }
}
