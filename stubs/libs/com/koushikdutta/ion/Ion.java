package com.koushikdutta.ion;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.koushikdutta.ion.builder.Builders;

/**
 * Stand-in for Ion's entry points: with(context) and with(fragment) start a request whose URL
 * load(url) names; with(imageView) starts an image load into that view.
 */
public class Ion {

    private Ion() {
    }

    public static Ion with(Context context) {
        return new Ion();
    }

    /**
     * The fragment is ignored; Ion drops a result once the fragment is gone.
     */
    public static Ion with(Fragment fragment) {
        return new Ion();
    }

    public static Builders.IV.F with(ImageView view) {
        return new Builders.IV.F(view);
    }

    public Builders.Any.B load(String url) {
        return new Builders.Any.U(url);
    }
}
