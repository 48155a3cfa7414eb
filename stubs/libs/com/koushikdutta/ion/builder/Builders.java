package com.koushikdutta.ion.builder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.bitmap.Transform;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

/**
 * Stand-in for Ion's builders: IV.F loads an image into an ImageView, Any.B and Any.U build a
 * request, whose image IV.F can also load.
 */
public interface Builders {

    interface IV {

        /**
         * The ImageView builder: placeholder, error image, transform, centre crop, fade in;
         * load(url) loads an http(s) URL, a content or file URI, or a file path into the view, off
         * the main thread. Only the latest load of a view is shown.
         */
        class F {

            private static final Map<ImageView, F> LATEST = new WeakHashMap<>();

            private ImageView view;
            private String source;
            private int placeholder;
            private int error;
            private Transform transform;
            private boolean fadeIn;

            public F(ImageView view) {
                this.view = view;
            }

            F source(String url) {
                source = url;
                return this;
            }

            public F placeholder(int resource) {
                placeholder = resource;
                return this;
            }

            public F error(int resource) {
                error = resource;
                return this;
            }

            public F transform(Transform transform) {
                this.transform = transform;
                return this;
            }

            public F centerCrop() {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return this;
            }

            public F fadeIn(boolean fadeIn) {
                this.fadeIn = fadeIn;
                return this;
            }

            /** after withBitmap: the request's image, into this view */
            public Future<Bitmap> intoImageView(ImageView target) {
                view = target;
                return load(source);
            }

            /**
             * Decodes the image again on every call, with none of the memory and disk caching Ion
             * does.
             */
            public Future<Bitmap> load(final String url) {
                final ImageView target = view;
                synchronized (LATEST) {
                    LATEST.put(target, this);
                }
                if (placeholder != 0) {
                    target.setImageResource(placeholder);
                }
                return new Future<>(new Callable<Bitmap>() {
                    @Override
                    public Bitmap call() throws Exception {
                        Bitmap bitmap = BitmapFactory.decodeStream(open(target, url));
                        if (bitmap == null) {
                            throw new IllegalArgumentException("No image at " + url);
                        }
                        return bitmap;
                    }
                }).setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap bitmap) {
                        synchronized (LATEST) {
                            if (LATEST.get(target) != F.this) {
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
                        // transform.key() is never read here; Ion uses it to cache the transformed
                        // bitmap.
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
    }

    interface Any {

        /**
         * The request builder: setBodyParameter adds a form body parameter, asString() sends the
         * request (a form-encoded POST with parameters, else a GET) and gives the body as a
         * String, withBitmap() loads the URL as an image instead.
         */
        class B {

            final String url;
            final List<String[]> params = new ArrayList<>();

            B(String url) {
                this.url = url;
            }

            public U setBodyParameter(String key, String value) {
                params.add(new String[]{key, value});
                return (U) this;
            }

            public Future<String> asString() {
                return new Future<>(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return send();
                    }
                });
            }

            /** the image at this URL, into the ImageView that IV.F.intoImageView names */
            public IV.F withBitmap() {
                return new IV.F(null).source(url);
            }

            private String send() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (!params.isEmpty()) {
                        StringBuilder body = new StringBuilder();
                        for (String[] param : params) {
                            if (body.length() > 0) {
                                body.append('&');
                            }
                            body.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                                    .append(URLEncoder.encode(String.valueOf(param[1]), "UTF-8"));
                        }
                        byte[] bytes = body.toString().getBytes("UTF-8");
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(bytes);
                        out.close();
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        data.write(buffer, 0, n);
                    }
                    in.close();
                    return data.toString("UTF-8");
                } finally {
                    connection.disconnect();
                }
            }
        }

        /** The request builder once it has a body parameter. */
        class U extends B {

            public U(String url) {
                super(url);
            }
        }
    }
}
