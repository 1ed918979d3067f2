/*
 * Helpers for download files: the MD5 of a file, path joining, creating and truncating a file, and
 * the default download folder. Creating and truncating turn an IOException into an
 * UncheckedIOException.
 */
package unnamed;

import com.obraren.download.database.DownloadProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Files of the downloads. */
public final class FileUtils {

    /** Lower-case hex MD5 of the file, or null when it can't be read. */
    public static String fileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                // %02x keeps the leading zero, so a byte of 10 gives 0a and the 16 digest bytes
                // always give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String joinPath(String dir, String name) {
        // A null side yields the other: (null, a.apk) gives a.apk, (/d, null) gives /d, and (/d,
        // a.apk) gives /d/a.apk.
        return dir == null ? name : name == null ? dir : new File(dir, name).getPath();
    }

    public static void createFile(String path) {
        File file = new File(path);
        try {
            // mkdirs creates any missing parent folders first; createNewFile leaves an existing
            // file as it is.
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void resetFile(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            // Truncates to zero bytes; mode rw creates the file if it does not exist.
            file.setLength(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String defaultDir() {
        // DownloadProvider.appContext must be set before this is called; the folder sits under the
        // app's private files directory.
        return new File(DownloadProvider.appContext.getFilesDir(), "download").getPath();
    }
}
