package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

/**
 * Resume download request. Used by resumable downloads, and will add required headers
 * for resuming downloading.
 */
public class ResumeDownloadRequest extends DefaultDownloadRequest {

    private String resumeUrl = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpGet createRequest(final Context context, final DownloadTask task) {
        // Change resume offset to file's current length (bytes already transferred)
        task.resumeOffset = task.file.length();

        if (task.isFinished()) {
            return null;
        }

        resumeUrl = task.getUrl();

        return createRequestForUrl(context, task, resumeUrl);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpGet createRequestForUrl(final Context context, final DownloadTask task, String url) {
        // Create and return default GET request
        HttpGet rangeRequest = CommonUtil.createRequest(context, url, true, false);

        // The Range header is added only when some bytes exist, so an empty file gives a plain
        // full request.
        if (task.resumeOffset > 0) {
            long downloadedBytes = task.file.length();

            // Create range header from the bytes we already have
            rangeRequest.addHeader("Range", "bytes=" + downloadedBytes + "-");

            // If-Match makes the server refuse the range if the file changed since the etag was
            // taken.
            if (task.responseHeaders.etag != null) {
                // Data type should be valid, we can send If-Match header
                rangeRequest.addHeader("If-Match", task.responseHeaders.etag);
            }
        }

        return rangeRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUrl() {
        // Null until a request has been created.
        return resumeUrl;
    }
}
