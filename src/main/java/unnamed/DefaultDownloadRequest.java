/*
 * Builds a plain GET for a download task's URL through CommonUtil and remembers that URL for
 * getUrl; finished tasks get no request.
 */
package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

/**
 * Default download request.
 */
public class DefaultDownloadRequest implements DownloadRequestProvider {

    /**
     * Holds the URL of the last request built; null until createRequest runs for an unfinished
     * task.
     */
    protected String downloadUrl = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpGet createRequest(final Context context, final DownloadTask task) {
        // A finished task (state 0) yields null and leaves downloadUrl unchanged.
        if (task.isFinished()) {
            return null;
        }

        downloadUrl = task.getUrl();

        return createRequestForUrl(context, task, downloadUrl);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpGet createRequestForUrl(final Context context, final DownloadTask task, String url) {
        // Create and return default GET request for downloading
        return CommonUtil.createRequest(context, url, true, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUrl() {
        return downloadUrl;
    }
}
