/*
 * Each with call starts a fresh request whose setters record the source and the drawables to show,
 * and into does the work. into tags the view with the source and shows the fallback or the
 * placeholder at once. It then downloads or reads and decodes the image on OkHttp's dispatcher
 * threads and posts the result to the main thread. There the tag decides: if the view has since
 * been given another source the result is dropped; otherwise the bitmap, a rounded drawable or the
 * error drawable is shown.
 */
package com.cynelin.lib.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.R;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image from a URL or a local file into an ImageView, off the main thread:
 * {@code ImageLoader.with(context).load(url).placeholder(..).error(..).fallback(..).into(view)}.
 */
public final class ImageLoader {

    /** The longest side a loaded image is decoded to. */
    private static final int MAX_SIDE = 1024;
    /**
     * One client for every load, sharing its connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private String source;
    /**
     * Drawable resource ids, where 0 means none; setResource then leaves the view unchanged.
     */
    private int placeholder;
    private int error;
    private int fallback;
    /**
     * In pixels; 0 leaves the bitmap's corners square.
     */
    private float cornerRadius;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(fragment.getContext());
    }

    /** A http(s) URL or the path of a local file. */
    public ImageLoader load(String source) {
        this.source = source;
        return this;
    }

    /** Shown while the image loads. */
    public ImageLoader placeholder(int drawableRes) {
        placeholder = drawableRes;
        return this;
    }

    /** Shown when the image cannot be loaded. */
    public ImageLoader error(int drawableRes) {
        error = drawableRes;
        return this;
    }

    /** Shown when there is no image to load. */
    public ImageLoader fallback(int drawableRes) {
        fallback = drawableRes;
        return this;
    }

    /**
     * The radius is in pixels, so callers convert from dp first.
     */
    ImageLoader round(float radius) {
        cornerRadius = radius;
        return this;
    }

    public void into(final ImageView view) {
        // Copied so that the background task and the tag check keep this value even if load is
        // called again on the same loader.
        final String source = this.source;
        // A recycled row's view may be loading another image; only the latest one is shown.
        view.setTag(R.id.fw_image_source, source);
        // A null or empty source shows the fallback and starts no work.
        if (TextUtils.isEmpty(source)) {
            setResource(view, fallback);
            return;
        }
        setResource(view, placeholder);
        // Runs on the client's dispatcher executor, the same threads OkHttp uses for its
        // asynchronous calls.
        CLIENT.dispatcher().executorService().execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(source);
            } catch (IOException e) {
                Logger.e("ImageLoader", source + " " + e);
            }
            final Bitmap result = bitmap;
            // The ImageView may only be changed on the main thread.
            MAIN.post(() -> {
                // Drops the result if into was called on this view again with another source.
                if (!source.equals(view.getTag(R.id.fw_image_source))) {
                    return;
                }
                if (result == null) {
                    setResource(view, error);
                } else if (cornerRadius > 0) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), result);
                    drawable.setCornerRadius(cornerRadius);
                    view.setImageDrawable(drawable);
                } else {
                    view.setImageBitmap(result);
                }
            });
        });
    }

    private static void setResource(ImageView view, int drawableRes) {
        if (drawableRes != 0) {
            view.setImageResource(drawableRes);
        }
    }

    /** The image scaled down by a power of two until its longest side is at most MAX_SIDE. */
    private static Bitmap decode(String source) throws IOException {
        // Stays null for local paths, which are then read from the file.
        byte[] data = null;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            // A blocking call; decode runs only inside into's background task. The response is
            // closed once its bytes have been read.
            try (Response response = CLIENT.newCall(new Request.Builder().url(source).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    // A failed status or a missing body becomes an IOException, which into logs
                    // before showing the error drawable.
                    throw new IOException("HTTP " + response.code());
                }
                data = response.body().bytes();
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without building a bitmap.
        options.inJustDecodeBounds = true;
        decode(source, data, options);
        options.inSampleSize = 1;
        // Example: for 3000 by 2000, 3000 > 1024 at sample size 1, then 1500 > 1024 at 2, then 750
        // at 4, so the image is decoded at 750 by 500.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the pixels at the chosen sample size and returns null if the
        // data is not an image.
        options.inJustDecodeBounds = false;
        return decode(source, data, options);
    }

    private static Bitmap decode(String path, byte[] data, BitmapFactory.Options options) {
        // Downloaded bytes come first; without them, the source is treated as a file path.
        return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length, options)
                : BitmapFactory.decodeFile(path, options);
    }
}
