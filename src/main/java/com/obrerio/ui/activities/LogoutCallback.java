/*
 * Finishes a logout: when notified, it signs out of Facebook login, opens the sign-in screen with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes the driver activity.
 */
package com.obrerio.ui.activities;

import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.obrerio.callbacks.SimpleListener;

class LogoutCallback implements SimpleListener {

    final DriverActivity activity;

    LogoutCallback(DriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // Failures in the Facebook sign-out are printed and ignored, so the move to the sign-in
        // screen still happens.
        try {
            FacebookSdk.sdkInitialize(this.activity.getApplicationContext());
            LoginManager.getInstance().logOut();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        this.activity.startActivity((new Intent(this.activity, SigninActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        this.activity.finish();
    }
}
