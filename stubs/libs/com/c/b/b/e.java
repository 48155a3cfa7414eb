package com.c.b.b;

import com.c.a.b.f;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for Ion's request builder (shrunk name e): d(key, value) adds a form body parameter,
 * a() sends the request (a form-encoded POST with parameters, else a GET) and gives the body as a
 * String, c() loads the URL as an image instead.
 */
public class e {

    final String url;
    final List<String[]> params = new ArrayList<>();

    e(String url) {
        this.url = url;
    }

    /** setBodyParameter */
    public j d(String key, String value) {
        params.add(new String[]{key, value});
        return (j) this;
    }

    public j setBodyParameter(String key, String value) {
        return d(key, value);
    }

    /** asString */
    public f<String> a() {
        return new f<>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return send();
            }
        });
    }

    public f<String> asString() {
        return a();
    }

    /** withBitmap: the image at this URL, into the ImageView that l.b(ImageView) names */
    public l c() {
        return new l(null).source(url);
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
