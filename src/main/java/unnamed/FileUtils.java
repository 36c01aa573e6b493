package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks and prepares downloaded files.
 */
public class FileUtils {

    /**
     * True when the file exists and its MD5 (hex, any case) equals the checksum.
     */
    public static boolean isFileValid(File file, String checksum) {
        // A missing file, a directory or a null checksum all count as invalid.
        if (file == null || checksum == null || !file.isFile()) {
            return false;
        }
        // getMd5 gives null on a read error, and equalsIgnoreCase(null) is false.
        return checksum.equalsIgnoreCase(getMd5(file));
    }

    /**
     * Creates the parent directories and deletes an earlier copy, so a download starts from an
     * empty file. Returns false when the directory cannot be made.
     */
    public static boolean prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        if (file.exists()) {
            // The result of delete is not checked. A file that cannot be removed still gives true.
            file.delete();
        }
        return true;
    }

    /**
     * Returns null when the file cannot be read.
     */
    private static String getMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two lowercase hex digits per byte, 32 in all. The & 0xff stops sign extension,
                // so the byte -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException e) {
            Logger.warn("Launcher.StatusBar", "getMd5: cannot read " + file, e);
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    // A failure to close after a full read does not change the result.
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
