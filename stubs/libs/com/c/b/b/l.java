package com.c.b.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.c.a.b.f;
import com.c.a.b.g;
import com.koushikdutta.ion.bitmap.Transform;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

/**
 * Stand-in for Ion's ImageView builder (shrunk name l): d(res) placeholder, c(res) error image,
 * b(Transform) transform, g() centre crop, b(boolean) fade in; b(String) loads an http(s) URL, a
 * content or file URI, or a file path into the view, off the main thread. Only the latest load of
 * a view is shown.
 */
public class l {

    private static final Map<ImageView, l> LATEST = new WeakHashMap<>();

    private ImageView view;
    private String source;
    private int placeholder;
    private int error;
    private Transform transform;
    private boolean fadeIn;

    public l(ImageView view) {
        this.view = view;
    }

    l source(String url) {
        source = url;
        return this;
    }

    /** placeholder */
    public l d(int resource) {
        placeholder = resource;
        return this;
    }

    /** error */
    public l c(int resource) {
        error = resource;
        return this;
    }

    /** transform */
    public l b(Transform transform) {
        this.transform = transform;
        return this;
    }

    /** centerCrop */
    public l g() {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return this;
    }

    /** fadeIn */
    public l b(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    /** intoImageView, after withBitmap */
    public f<Bitmap> b(ImageView target) {
        view = target;
        return b(source);
    }

    /** load */
    public f<Bitmap> b(final String url) {
        final ImageView target = view;
        synchronized (LATEST) {
            LATEST.put(target, this);
        }
        if (placeholder != 0) {
            target.setImageResource(placeholder);
        }
        return new f<>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Bitmap bitmap = BitmapFactory.decodeStream(open(target, url));
                if (bitmap == null) {
                    throw new IllegalArgumentException("No image at " + url);
                }
                return bitmap;
            }
        }).a(new g<Bitmap>() {
            @Override
            public void a(Exception e, Bitmap bitmap) {
                synchronized (LATEST) {
                    if (LATEST.get(target) != l.this) {
                        return;
                    }
                    LATEST.remove(target);
                }
                if (e != null) {
                    if (error != 0) {
                        target.setImageResource(error);
                    }
                    return;
                }
                target.setImageBitmap(transform == null ? bitmap : transform.transform(bitmap));
                if (fadeIn) {
                    target.setAlpha(0f);
                    target.animate().alpha(1f);
                }
            }
        });
    }

    private static InputStream open(ImageView target, String url) throws Exception {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("No image URL");
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            return connection.getInputStream();
        }
        if (url.contains("://") || url.startsWith("content:") || url.startsWith("file:")) {
            return target.getContext().getContentResolver().openInputStream(Uri.parse(url));
        }
        return new FileInputStream(url);
    }
}
