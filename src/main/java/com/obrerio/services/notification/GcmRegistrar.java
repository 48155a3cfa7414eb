package com.obrerio.services.notification;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.obrerio.core.AppLog;

/**
 * The push registration id the server gets as DeviceToken; "" when registration fails. Blocks,
 * so it is called off the main thread.
 */
public final class GcmRegistrar {

    private static final String SENDER_ID = "obrerio";

    private GcmRegistrar() {
    }

    public static String register(Context context) {
        try {
            return GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
        } catch (Exception e) {
            AppLog.log("GCM registration failed: " + e.getMessage());
            return "";
        }
    }
}
