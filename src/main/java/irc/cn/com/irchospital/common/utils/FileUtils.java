/*
 * Static helpers around java.io.File that check, delete, create and size paths given as strings.
 * Each reports success as a boolean or a sentinel value instead of throwing. getFileSize builds on
 * getFileLength, which gives -1 for a missing path or a directory.
 */
package irc.cn.com.irchospital.common.utils;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A missing file counts as deleted and returns true; an existing directory is left in
        // place and gives false.
        return !file.exists() || (file.isFile() && file.delete());
    }

    public static boolean createOrExistsDir(String path) {
        File dir = new File(path);
        // An existing plain file at the path gives false rather than a new directory.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * Deletes everything inside the folder, keeping the folder itself.
     */
    public static boolean deleteAllInDir(String path) {
        File[] files = new File(path).listFiles();
        boolean ok = true;
        // listFiles gives null when the path is not a readable directory, so such a path returns
        // true.
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Subfolders are emptied first because File.delete fails on a non-empty
                    // directory. With &= the loop goes on after a failure, and ok ends false if
                    // any item stayed.
                    ok &= deleteAllInDir(f.getPath()) && f.delete();
                } else {
                    ok &= f.delete();
                }
            }
        }
        return ok;
    }

    /**
     * Length in bytes, or -1 when there is no such file.
     */
    public static long getFileLength(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : -1;
    }

    /**
     * Length as text, e.g. "512B", "1.50KB", "2.00MB"; empty when there is no such file.
     */
    public static String getFileSize(String path) {
        long len = getFileLength(path);
        if (len < 0) {
            return "";
        } else if (len < 1024) {
            return len + "B";
        } else if (len < 1048576) {
            // Example: 1536 bytes gives 1536 / 1024.0 = 1.5, shown as "1.50KB". Locale.US keeps
            // the decimal separator a dot.
            return String.format(Locale.US, "%.2fKB", len / 1024.0);
        } else if (len < 1073741824) {
            return String.format(Locale.US, "%.2fMB", len / 1048576.0);
        }
        return String.format(Locale.US, "%.2fGB", len / 1073741824.0);
    }
}
