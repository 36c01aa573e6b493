package unnamed;

/**
 * Download info of one package as the update server gives it: the file's URL and its MD5
 * checksum (hex).
 */
public class DownloadInfo {

    private final String packageName;
    private final String url;
    private final String checksum;

    /**
     * The values are kept as given and not checked here. fetchDownloadInfo builds one only when
     * both url and md5 were found.
     */
    public DownloadInfo(String packageName, String url, String checksum) {
        this.packageName = packageName;
        this.url = url;
        this.checksum = checksum;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getChecksum() {
        return checksum;
    }
}
