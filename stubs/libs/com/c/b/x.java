package com.c.b;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.c.b.b.e;
import com.c.b.b.j;
import com.c.b.b.l;

/**
 * Stand-in for Ion's entry points under the shrunk name x: a(Fragment) and a(Context) start a
 * request whose URL b(url) names; a(ImageView) starts an image load into that view.
 */
public class x {

    protected x() {
    }

    public static x a(Fragment fragment) {
        return new x();
    }

    public static x a(Context context) {
        return new x();
    }

    public static l a(ImageView view) {
        return new l(view);
    }

    /** load */
    public e b(String url) {
        return new j(url);
    }

    public e load(String url) {
        return b(url);
    }
}
