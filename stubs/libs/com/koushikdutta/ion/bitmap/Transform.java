package com.koushikdutta.ion.bitmap;

import android.graphics.Bitmap;

/**
 * Stand-in for Ion's bitmap transform: turns a loaded bitmap into the one shown.
 */
public interface Transform {
    Bitmap transform(Bitmap b);

    String key();
}
