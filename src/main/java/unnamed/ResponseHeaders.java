package unnamed;

/**
 * Response headers from the server that we care about while downloading a file.
 */
class ResponseHeaders {
    /**
     * Sent as If-Match when a download resumes.
     */
    public String etag;
    public String lastModified;
    public String contentType;
    public String contentDisposition;
    public String contentEncoding;
    /**
     * Defaults stand until a response fills them in.
     */
    public boolean acceptRanges = false;
    public int responseCode = 0;
    public long totalSize = 0;
}
