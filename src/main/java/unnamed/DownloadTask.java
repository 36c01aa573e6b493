package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Simple internal class that tracks the data associated with one download.
 */
class DownloadTask {
    /** Original URL we're downloading */
    String url;

    String fileName;

    /** File where we're saving data */
    File file;

    long contentLength;

    String md5Hash;

    /** FD if the output file */
    FileOutputStream outputStream;

    /**
     * These counts only grow; nothing here resets them.
     */
    int connectErrors = 0;
    int serverErrors = 0;
    // 0: finished, 1: connect error, 2: server error
    int state = -1;
    long resumeOffset = 0;

    /** Response headers associated with this request */
    ResponseHeaders responseHeaders = new ResponseHeaders();

    String getUrl() {
        return url;
    }

    void onServerError() {
        serverErrors++;
        state = 2;
    }

    void onConnectError() {
        connectErrors++;
        state = 1;
    }

    boolean isConnectRetryExhausted() {
        // Exhausted after the fourth connect error.
        return connectErrors > 3;
    }

    boolean isServerRetryExhausted() {
        // Exhausted after the sixth server error.
        return serverErrors > 5;
    }

    void markFinished() {
        state = 0;
    }

    boolean isFinished() {
        return state == 0;
    }

    /**
     * Throws NullPointerException if nothing was ever written.
     */
    void closeStream() throws IOException {
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Opens the file in append mode on first write, so resumed data follows what is already there.
     */
    void writeData(byte[] data, int offset, int len) throws IOException {
        if (outputStream == null) {
            if (!file.exists()) {
                file.createNewFile();
            }

            outputStream = new FileOutputStream(file, true);
        }

        outputStream.write(data, 0, len);
        outputStream.flush();
    }
}
