/*
 * Hosts SigninFragment and takes in the results of its three sign-in routes. E-mail, Google and
 * Facebook successes all arrive at onLoggedIn, which saves the login and then starts
 * AccountSetupTask for the user id stored in UserPrefs. The main screen opens once onSetupComplete
 * is called. Activity results are passed on to the Google and Facebook fragments by tag. Back
 * first cancels a login that is still in progress.
 */
package com.obrerio.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.obrerio.R;
import com.obrerio.callbacks.DialogListener;
import com.obrerio.callbacks.StringListener;
import com.obrerio.callbacks.TextActionListener;
import com.obrerio.data.AccountSetupTask;
import com.obrerio.data.SetupListener;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.fragments.SigninFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in by e-mail, Google or Facebook; a signed-in user's account is set up on the device, then
 * the main screen opens.
 */
public class SigninActivity extends FragmentActivity implements DialogListener, TextActionListener, StringListener,
        SetupListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Only on first creation; after a recreation the fragment manager restores the existing
        // fragment, so a new one is not made.
        if (savedInstanceState == null) {
            SigninFragment signin = new SigninFragment();
            Bundle args = new Bundle();
            args.putString("Title", "Sign in");
            signin.setArguments(args);
            // The "SigninFragment" tag is how onBackPressed finds this fragment again.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, signin, "SigninFragment").commit();
        }
    }

    /** E-mail sign-in succeeded with this profile. */
    @Override
    public void onLoggedIn(String json, String email, String password) {
        // run() is called directly on this thread, so whatever it saves is in place before the
        // next line reads the user id from UserPrefs.
        new SaveLoginRunnable(this, json, email, password).run();
        new AccountSetupTask(this, UserPrefs.getUserId(this)).execute();
    }

    /** E-mail sign-in failed. */
    @Override
    public void onLoginFailed() {
        Toast.makeText(this, "Invalid e-mail or password.", Toast.LENGTH_SHORT).show();
    }

    /** Register instead. */
    @Override
    public void onRegisterRequested() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /** Google sign-in registered this profile. */
    @Override
    public void onTextChosen(String json) {
        onSocialSignin(json);
    }

    @Override
    public void onDismissed() {
        Toast.makeText(this, "Google sign-in failed. Please try again.", Toast.LENGTH_SHORT).show();
    }

    /** Facebook sign-in registered this profile. */
    @Override
    public void onTextReceived(String json) {
        onSocialSignin(json);
    }

    @Override
    public void onFailed() {
        Toast.makeText(this, "Facebook sign-in failed. Please try again.", Toast.LENGTH_SHORT).show();
    }

    private void onSocialSignin(String json) {
        try {
            // Social profiles pass their "UserEmail" (empty when absent) and an empty password.
            // Unparseable JSON is treated like a failed e-mail login and shows the same toast.
            onLoggedIn(json, new JSONObject(json).optString("UserEmail"), "");
        } catch (JSONException e) {
            onLoginFailed();
        }
    }

    @Override
    public void onSetupComplete() {
        // CLEAR_TOP removes any activities above an existing DriverActivity in this task, and
        // finish() removes the sign-in screen itself.
        startActivity(new Intent(this, DriverActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /** The social sign-ins run through this activity, so their results go back to their fragments. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both tags are tried, and each fragment that is present receives the same request code,
        // result code and data; a missing one is skipped.
        for (String tag : new String[]{"GoogleFragment", "FacebookFragment"}) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        SigninFragment signin = (SigninFragment) getSupportFragmentManager().findFragmentByTag("SigninFragment");
        // While a login is running, back cancels it and keeps the screen open; otherwise back
        // behaves normally.
        if (signin != null && signin.isLoginInProgress()) {
            signin.cancelLogin();
        } else {
            super.onBackPressed();
        }
    }
}
