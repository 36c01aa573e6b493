package unnamed;

/**
 * Progress of one download, called on the main thread.
 */
public interface DownloadCallback {

    /**
     * Called once, before the first request is made.
     */
    void onStarted();

    /**
     * The file is complete and matches its checksum.
     */
    void onFinish();

    /**
     * @param errorCode one of the LauncherDownloader.ERROR_ codes
     */
    void onError(int errorCode);
}
