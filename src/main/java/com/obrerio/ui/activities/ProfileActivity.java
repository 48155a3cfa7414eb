/*
 * Fetches a user's details by the "UserId" extra, sending the signed-in user's id as "liker_id".
 * When the answer's result is 1, the raw answer string goes into a ProfileFragment. An error, a
 * non-JSON answer or any other result shows a toast and closes the screen.
 */
package com.obrerio.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.net.ApiClient;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.fragments.ProfileFragment;

import org.json.JSONObject;

/**
 * A user's profile ("UserId"), fetched as the signed-in user sees it.
 */
public class ProfileActivity extends FragmentActivity implements FutureCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // A missing "UserId" extra requests user 0.
        Ion.with(this).load(ApiClient.userDetailUrl).setBodyParameter("UserId", String.valueOf(getIntent().getIntExtra("UserId", 0)))
                .setBodyParameter("liker_id", String.valueOf(UserPrefs.getUserId(this))).asString().setCallback(this);
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        try {
            if (e == null && new JSONObject((String) result).getInt("result") == 1) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, ProfileFragment.newInstance((String) result)).commitAllowingStateLoss();
                return;
            }
        } catch (Exception ex) {
            // reported below
        }
        Toast.makeText(this, "This profile could not be shown.", Toast.LENGTH_SHORT).show();
        finish();
    }
}
