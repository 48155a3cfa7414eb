package com.obrerio.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; nothing is shown once the screen that asked is gone.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String message) {
        // A null context shows no toast and raises no error.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
