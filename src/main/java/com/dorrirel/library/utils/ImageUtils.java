package com.dorrirel.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dorrirel.library.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image files: paths of picked images and scaled decoding.
 */
public class ImageUtils {

    /**
     * A readable file path for a file or content Uri. A content Uri's bytes are copied into the
     * cache folder, since the provider's own file may not be readable. Null when it can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null)
            return null;
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        File file = new File(context.getCacheDir(), "img_" + Integer.toHexString(uri.toString().hashCode()) + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null)
                return null;
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /** The image at path, decoded at the smallest power-of-two scale that still covers reqW x reqH. */
    public static Bitmap getSmallBitmap(String path, int reqW, int reqH) {
        if (path == null)
            return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqW && options.outHeight / (sample * 2) >= reqH)
            sample *= 2;
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The image a Uri points to, scaled down to about the screen width. */
    public static Bitmap getBitmapByUri(Uri uri) {
        int width = ScreenUtils.getScreenWidth();
        return getSmallBitmap(getPath(App.app(), uri), width, width);
    }

    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (IOException ignored) {
        }
    }
}
