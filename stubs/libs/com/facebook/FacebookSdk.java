package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's set-up; a sign-in service that is not rebuilt here, so there is
 * nothing to set up.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
