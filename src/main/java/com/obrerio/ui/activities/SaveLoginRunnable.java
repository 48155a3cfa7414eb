/*
 * When run, saves the signed-in user's profile JSON with the email and password given at
 * construction through AppUtils.saveUserProfile.
 */
package com.obrerio.ui.activities;

import com.obrerio.util.AppUtils;

class SaveLoginRunnable implements Runnable {

    final SigninActivity activity;
    final String json;
    final String email;
    final String password;

    SaveLoginRunnable(SigninActivity activity, String json, String email, String password) {
        this.activity = activity;
        this.json = json;
        this.email = email;
        this.password = password;
    }

    @Override
    public void run() {
        AppUtils.saveUserProfile(this.activity, this.json, this.email, this.password);
    }
}
