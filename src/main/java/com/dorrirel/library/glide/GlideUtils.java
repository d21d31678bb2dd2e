/*
 * Loads an image URL into an ImageView with Glide, optionally cropping the bitmap to rounded
 * corners or a circle through the private Shape transformation. The three public loaders differ
 * only in the Shape they pass to load. load clears the view for an empty URL; otherwise it builds
 * one request with the placeholder, the error image and the transform. getImageCompletePath adds w
 * and h query parameters to an image URL.
 */
package com.dorrirel.library.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.dorrirel.library.utils.ScreenUtils;

/**
 * Loads images from URLs into ImageViews. A placeholder of 0 means none; an empty URL shows
 * the placeholder.
 */
public class GlideUtils {

    /** Rounded corners. */
    public static void getRoundImageToUrl(Context context, String url, ImageView imageView, int placeholder) {
        // A corner radius of 5 dp, converted to pixels at the screen's density.
        load(context, url, imageView, placeholder, new Shape(context, ScreenUtils.dp2px(5)));
    }

    /** A circle. */
    public static void getCircleImageToUrl(Context context, String url, ImageView imageView, int placeholder) {
        // A negative radius is the circle marker that transform checks.
        load(context, url, imageView, placeholder, new Shape(context, -1));
    }

    /** The image as it is. */
    public static void getNormalIamgeToUrl(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, placeholder, null);
    }

    /** The URL of the image at path sized to width x height. */
    public static String getImageCompletePath(String path, int width, int height) {
        if (TextUtils.isEmpty(path) || width <= 0 || height <= 0)
            return path;
        // Chooses the separator by whether a query already exists. For example, ("a.jpg", 100, 80)
        // gives "a.jpg?w=100&h=80", and ("a.jpg?x=1", 100, 80) gives "a.jpg?x=1&w=100&h=80".
        return path + (path.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    private static void load(Context context, String url, ImageView imageView, int placeholder, Shape shape) {
        if (TextUtils.isEmpty(url)) {
            // Cancels any request still pending for this view, so a late image cannot replace the
            // placeholder set next.
            Glide.clear(imageView);
            if (placeholder != 0)
                imageView.setImageResource(placeholder);
            else
                imageView.setImageDrawable(null);
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (placeholder != 0)
            request = request.placeholder(placeholder).error(placeholder);
        if (shape != null)
            request = request.transform(shape);
        request.into(imageView);
    }

    /** Crops to the target size (a square for a circle) and rounds the corners with radius, -1 for a circle. */
    private static class Shape extends BitmapTransformation {
        private final int radius;

        Shape(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if (radius < 0)
                outWidth = outHeight = Math.min(outWidth, outHeight);
            // Scales the source to fill the target and trims the overflow; with null as the first
            // argument, centerCrop allocates its own output bitmap.
            Bitmap cropped = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
            // Reuses a pooled bitmap of the output size when one is free, and falls back to a new
            // one.
            Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            if (result == null)
                result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Half the side gives a circle, so a 120 px side gives r = 60; otherwise the fixed
            // radius only rounds the corners.
            float r = radius < 0 ? outWidth / 2f : radius;
            new Canvas(result).drawRoundRect(new RectF(0, 0, outWidth, outHeight), r, r, paint);
            // centerCrop can return the source itself when it already has the target size, so only
            // a separate intermediate goes back to the pool, and it is recycled if the pool
            // refuses it.
            if (cropped != toTransform && !pool.put(cropped))
                cropped.recycle();
            return result;
        }

        @Override
        public String getId() {
            // Glide keys cached transformed results by this id, so the radius is part of it to
            // keep circles and 5 dp corners apart.
            return "GlideUtils.Shape" + radius;
        }
    }
}
