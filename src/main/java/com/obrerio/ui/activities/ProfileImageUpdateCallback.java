/*
 * Handles the server reply to a profile image upload. An error, a reply that is not JSON, or a
 * "result" of 0 each show the same failure toast. Any other result passes the returned "image"
 * value to the activity's updateProfile. The dialog passed in is dismissed on every path.
 */
package com.obrerio.ui.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import org.json.JSONObject;

class ProfileImageUpdateCallback implements FutureCallback {

    final ProfileEditActivity activity;
    final ProgressDialog dialog;

    ProfileImageUpdateCallback(ProfileEditActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.dialog = progressDialog;
    }

    @Override
    public void onCompleted(Exception error, Object response) {
        handleImageUpdateResponse(error, (String) response);
    }

    public void handleImageUpdateResponse(Exception error, final String result) {
        if (error == null) {
            try {
                // A missing "result" or "image" key throws here and also ends in the failure
                // toast.
                final JSONObject json = new JSONObject(result);

                if (json.getInt("result") == 0) {

                    Toast.makeText(this.activity, "Unable to update profile.", Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.updateProfile(json.getString("image"));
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
