/*
 * Registers a new account from the registration form. In the background it gets a push
 * registration id and posts email, name, password, device token, device id and device type to the
 * register endpoint. When the reply names a user image, it downloads that image. Back on the UI
 * thread, a non-empty reply is saved as the user profile and starts AccountSetupTask for the
 * returned UserId. An empty reply marks the email field as already taken. A progress dialog stays
 * up for the whole request.
 */
package com.obrerio.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.obrerio.data.AccountSetupTask;
import com.obrerio.data.ImageUtils;
import com.obrerio.net.ApiClient;
import com.obrerio.services.notification.GcmRegistrar;
import com.obrerio.util.AppUtils;

class RegisterTask extends AsyncTask {

    final RegisterActivity activity;
    ProgressDialog progressDialog = null;

    RegisterTask(final RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    protected String registerInBackground(final Void... args) {
        final String regId = GcmRegistrar.register(this.activity);
        // The registration token is a credential, so only its presence is logged
        Log.d("RegId", "Success: " + (regId != null && !regId.isEmpty()));
        final List<NameValuePair> customParams = new ArrayList<>();
        customParams.add(new BasicNameValuePair("Email", this.activity.email.getText().toString()));
        customParams.add(new BasicNameValuePair("Name", this.activity.name.getText().toString()));
        customParams.add(new BasicNameValuePair("Password", this.activity.passwd.getText().toString()));
        customParams.add(new BasicNameValuePair("DeviceToken", regId));
        customParams.add(new BasicNameValuePair("DeviceId", ((TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId()));
        customParams.add(new BasicNameValuePair("DeviceType", "Android"));
        String response = ApiClient.httpPost(customParams, ApiClient.registerUrl);
        try {
            // The image is fetched only when the reply is non-empty and its UserImage is
            // non-empty. A reply that is not JSON or has no UserImage throws; the error is printed
            // and the raw reply is still returned.
            if ((!response.isEmpty()) && (!new JSONObject(response).getString("UserImage").isEmpty())) {
                // The image is saved under the user id, so UserId 17 gives "17.png".
                ImageUtils.downloadProfileImage(new JSONObject(response).getString("UserImage"), new JSONObject(response).getInt("UserId") + ".png");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    protected void handleRegistrationResult(final String jsonResult) {
        super.onPostExecute(jsonResult);
        // Any non-empty body counts as a successful registration. If its JSON has no UserId, the
        // error is printed and account setup is skipped.
        if (!jsonResult.isEmpty()) {
            // The email and password saved here come from the form, not from the reply.
            AppUtils.saveUserProfile(this.activity.getBaseContext(), jsonResult, this.activity.email.getText().toString(), this.activity.passwd.getText().toString());
            try {
                final int userId = new JSONObject(jsonResult).getInt("UserId");
                (new AccountSetupTask(this.activity, userId)).execute(new Void[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // An empty body is the only way to reach the "Already exists" error.
            this.activity.email.setError("Already exists");
        }
        // The dialog is dismissed after either outcome.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    protected Object doInBackground(final Object[] args) {
        return this.registerInBackground((Void[]) args);
    }

    @Override
    protected void onPostExecute(final Object result) {
        this.handleRegistrationResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown before doInBackground starts, and it stays up until handleRegistrationResult
        // dismisses it.
        this.progressDialog = ProgressDialog.show(this.activity, "", "Authenticating your account..");
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }
}
