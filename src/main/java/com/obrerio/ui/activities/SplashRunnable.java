/*
 * When run, tells the splash screen to start its next activity.
 */
package com.obrerio.ui.activities;

class SplashRunnable implements Runnable {

    final SplashActivity activity;

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startNextActivity();
    }
}
