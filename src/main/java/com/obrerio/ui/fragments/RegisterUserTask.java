/*
 * Registers a user signed in through Google+ on the app server, off the UI thread. onPreExecute
 * shows a progress dialog that outside taps cannot dismiss. doInBackground calls sendRegistration,
 * which gets a GCM token, builds form fields from the Person, the email and the device, and posts
 * them. onPostExecute passes the reply to handleRegistrationResult, which reports to the callback
 * and dismisses the dialog.
 */
package com.obrerio.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.plus.model.people.Person;
import com.obrerio.callbacks.TextActionListener;
import com.obrerio.net.ApiClient;
import com.obrerio.services.notification.GcmRegistrar;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class RegisterUserTask extends AsyncTask<Void, Void, String> {
  /**
   * Null until onPreExecute creates the dialog, and null again after it is dismissed.
   */
  ProgressDialog progressDialog = null;

  Person user;
  Context context;
  String email;
  TextActionListener callback;

  public RegisterUserTask(Context context, String email, Person user,
                          TextActionListener callback) {
    this.user = user;
    this.context = context;
    this.email = email;
    this.callback = callback;
  }

  protected String sendRegistration(Void... params) {
    // GCM registration runs here on the worker thread, and its token is sent as DeviceToken.
    String regId = GcmRegistrar.register(context);
    Log.d("RegId", "Success: " + regId);

    ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
    data.add(new BasicNameValuePair("ReferenceId", user.getId()));
    data.add(new BasicNameValuePair("Name", user.getDisplayName()));
    data.add(new BasicNameValuePair("Email", email));
    // Image is always sent empty, while birthday and bio come straight from the Person.
    data.add(new BasicNameValuePair("Image", ""));
    data.add(new BasicNameValuePair("Dob", user.getBirthday()));
    data.add(new BasicNameValuePair("Bio", user.getAboutMe()));
    data.add(new BasicNameValuePair("DeviceToken", regId));
    // Reading the device id through TelephonyManager needs the phone state permission.
    data.add(new BasicNameValuePair("DeviceId",
        ((TelephonyManager)context
            .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId()));
    data.add(new BasicNameValuePair("DeviceType", "Android"));
    // The server's reply body becomes the task result.
    return ApiClient.httpPost(data, ApiClient.socialRegisterUrl);
  }

  protected void handleRegistrationResult(String result) {
    super.onPostExecute(result);
    // A non-empty reply goes to onTextChosen as is; an empty reply counts as failure and calls
    // onDismissed.
    if (!result.isEmpty()) {
      callback.onTextChosen(result);
    } else {
      callback.onDismissed();
    }
    // The dialog is dismissed after the callback, and the field is cleared so a second dismiss is
    // skipped.
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  @Override protected String doInBackground(Void... params) {
    return sendRegistration(params);
  }

  @Override protected void onPostExecute(String result) {
    handleRegistrationResult(result);
  }

  @Override protected void onPreExecute() {
    super.onPreExecute();
    progressDialog = ProgressDialog
        .show(context, "", "Authenticating your account..");
    progressDialog.setIndeterminate(true);
    // Taps outside the dialog do not close it while the request runs.
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.show();
  }
}
