package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Google Cloud Messaging, a push service that is not rebuilt here: register(sender)
 * issues a registration token, the same one for this install each time. No message is ever
 * pushed.
 */
public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /**
     * The sender ids are ignored, and this never throws IOException as GCM can.
     */
    public String register(String... senderIds) {
        SharedPreferences store = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            token = "gcm-" + UUID.randomUUID();
            store.edit().putString("token", token).commit();
        }
        return token;
    }
}
