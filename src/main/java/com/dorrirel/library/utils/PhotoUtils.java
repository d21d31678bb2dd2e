package com.dorrirel.library.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.dorrirel.library.App;

/**
 * Starts the system's gallery, camera and crop screens. Results come back to the Activity that
 * the Context is: 9001 with the picked image in data.getData(), 9002 after the camera wrote to
 * its output Uri, 9003 after the crop wrote to the Uri openPhotoCut returned.
 */
public class PhotoUtils {
    public static final int REQUEST_GALLERY = 9001;
    public static final int REQUEST_CAMERA = 9002;
    public static final int REQUEST_CROP = 9003;

    public static void openImageChoice(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(context, intent, REQUEST_GALLERY);
    }

    /** A new, empty image in the shared pictures (DCIM) for the camera or the crop to write. */
    public static Uri getSysDCIM() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        return App.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void openSystemCamera(Context context, Uri out) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(context, intent, REQUEST_CAMERA);
    }

    /** Starts a square crop of src and returns the Uri the cropped image is written to. */
    public static Uri openPhotoCut(Context context, Uri src) {
        Uri out = getSysDCIM();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        // The output Uri also goes in the ClipData so the write grant reaches it.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, out));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(context, intent, REQUEST_CROP);
        return out;
    }

    private static void start(Context context, Intent intent, int requestCode) {
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("No app handles " + intent.getAction());
        }
    }
}
