package com.dorrirel.library.utils;

import com.dorrirel.library.App;

import java.io.File;
import java.util.Locale;

/**
 * File helpers: the app's own folders, sizes and their labels.
 */
public class FileUtils {

    /** The app's folder for subDir (external app storage when there is one), created if missing. */
    public static String getAppDefPath(String subDir) {
        File dir = App.app().getExternalFilesDir(subDir);
        if (dir == null)
            dir = new File(App.app().getFilesDir(), subDir);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** The size in bytes of a file, or of everything in a folder; 0 for null. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists())
            return 0;
        if (!file.isDirectory())
            return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                size += getFileSize(child);
        }
        return size;
    }

    /** A size label such as "512B", "1.50KB" or "2.25MB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024)
            return bytes + "B";
        if (bytes < 1024 * 1024)
            return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        if (bytes < 1024L * 1024 * 1024)
            return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024));
        return String.format(Locale.US, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
    }
}
