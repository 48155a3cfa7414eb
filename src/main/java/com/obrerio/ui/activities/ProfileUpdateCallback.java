/*
 * Handles the server reply to a profile update. Success means no error and a JSON "result" other
 * than 0. On success it saves the returned "image" value as the user's image in preferences,
 * confirms with a toast and closes the edit screen. Every failure path shows the same failure
 * toast and leaves the screen open. The dialog is dismissed on all paths, and on success this
 * happens after finish.
 */
package com.obrerio.ui.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import org.json.JSONObject;

import com.obrerio.store.UserPrefs;

class ProfileUpdateCallback implements FutureCallback {

    final ProfileEditActivity activity;
    final ProgressDialog dialog;

    ProfileUpdateCallback(ProfileEditActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.dialog = progressDialog;
    }

    @Override
    public void onCompleted(Exception error, Object response) {
        handleUpdateResponse(error, (String) response);
    }

    public void handleUpdateResponse(Exception error, final String result) {
        if (error == null) {
            try {
                final JSONObject json = new JSONObject(result);

                if (json.getInt("result") == 0) {

                    Toast.makeText(this.activity, "Unable to update profile.", Toast.LENGTH_SHORT).show();
                } else {
                    // If "image" is missing, getString throws before the toast and finish, so the
                    // update is reported as failed.
                    UserPrefs.setUserImage(this.activity, json.getString("image"));
                    Toast.makeText(this.activity, "Profile updated successfully.", Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                }
            } catch (final Exception ex) {
                Toast.makeText(this.activity, "Unable to update profile.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity, "Unable to update profile.", Toast.LENGTH_SHORT).show();
        }
        this.dialog.dismiss();
    }
}
