package com.obrerio.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obrerio.R;
import com.obrerio.store.UserPrefs;

/**
 * The launcher: shows the app's name for a moment, then the main screen for a signed-in user and
 * the sign-in screen for anyone else.
 */
public class SplashActivity extends Activity {

    /**
     * Milliseconds before the next screen opens.
     */
    static final long DELAY = 1500;
    private final Handler handler = new Handler();
    private final SplashRunnable next = new SplashRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(next, DELAY);
    }

    void startNextActivity() {
        // A stored user id of 0 means no one is signed in.
        startActivity(new Intent(this, UserPrefs.getUserId(this) != 0 ? DriverActivity.class : SigninActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps a splash closed early, for example by back, from
        // opening the next screen.
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
