/*
 * Connects without reaching Play services, after one main-thread post; only a client built with
 * Plus.API can fail, and only when no account is signed in.
 */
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
 * Stand-in for Play services' GoogleApiClient: connect() connects and tells the connection
 * callbacks on the main thread, disconnect() disconnects. A client built with the Plus API connects only while an
 * account is signed in (see Plus); otherwise its failure listeners get a failure that the
 * system's account chooser resolves.
 */
public class GoogleApiClient {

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

    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connecting = false;
                // A client without Plus.API always connects here, whereas the real client can fail
                // for other reasons, such as missing or outdated Play services.
                if (apis.contains(Plus.API) && !Plus.isSignedIn()) {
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

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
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

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failureListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        /**
         * The scope is ignored in this stub, unlike Play services, which adds it to the scopes the
         * client requests at sign-in.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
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
