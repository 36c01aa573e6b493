package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

/**
 * Creates the HTTP requests that fetch a download task's file.
 */
public interface DownloadRequestProvider {

    /**
     * Returns the request for the task's next transfer, or null when the task is finished.
     */
    HttpGet createRequest(Context context, DownloadTask task);

    /**
     * Returns the request for the given URL of the task.
     */
    HttpGet createRequestForUrl(Context context, DownloadTask task, String url);

    /**
     * The URL of the last request created, or null.
     */
    String getUrl();
}
