package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.Plus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' GoogleApiClient: b() connects and tells the connection callbacks on
 * the main thread, c() disconnects. A client built with the Plus API connects only while an
 * account is signed in (see Plus); otherwise its failure listeners get a failure that the
 * system's account chooser resolves.
 */
public class GoogleApiClient extends n {

    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failureListeners;
    private final List<Api> apis;
    private final Context context;
    private boolean connected;
    private boolean connecting;

    GoogleApiClient(Builder builder) {
        callbacks = builder.callbacks;
        failureListeners = builder.failureListeners;
        apis = builder.apis;
        context = builder.context;
    }

    /** connect */
    public void b() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connecting = false;
                if (apis.contains(Plus.c) && !Plus.isSignedIn()) {
                    PendingIntent chooser = PendingIntent.getActivity(context, 0, AccountManager.newChooseAccountIntent(
                            null, null, new String[]{"com.google"}, false, null, null, null, null), PendingIntent.FLAG_IMMUTABLE);
                    ConnectionResult result = new ConnectionResult(chooser);
                    for (OnConnectionFailedListener listener : failureListeners) {
                        listener.onConnectionFailed(result);
                    }
                    return;
                }
                connected = true;
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            }
        });
    }

    /** disconnect */
    public void c() {
        connected = false;
    }

    /** isConnected */
    @Override
    public boolean d() {
        return connected;
    }

    /** isConnecting */
    public boolean e() {
        return connecting;
    }

    /** Builds a client from its listeners, APIs and scopes. */
    public static class Builder {

        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failureListeners = new ArrayList<>();
        private final List<Api> apis = new ArrayList<>();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** addConnectionCallbacks */
        public Builder a(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /** addOnConnectionFailedListener */
        public Builder a(OnConnectionFailedListener listener) {
            failureListeners.add(listener);
            return this;
        }

        /** addApi */
        public Builder a(Api api) {
            apis.add(api);
            return this;
        }

        /** addScope */
        public Builder a(Scope scope) {
            return this;
        }

        /** build */
        public GoogleApiClient b() {
            return new GoogleApiClient(this);
        }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
