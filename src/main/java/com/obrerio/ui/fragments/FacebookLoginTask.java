/*
 * Registers a user who signed in with Facebook on the app's server. onPreExecute shows a blocking
 * progress dialog on the UI thread. doInBackground then gets a push device token and posts the
 * profile fields with the device details. onPostExecute passes the server reply to the callback
 * and then closes the dialog.
 */
package com.obrerio.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obrerio.callbacks.StringListener;
import com.obrerio.core.AppLog;
import com.obrerio.net.ApiClient;
import com.obrerio.services.notification.GcmRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class FacebookLoginTask extends AsyncTask<Void,Void,String> {
    Context context;
    JSONObject userJson;
    /**
     * Created in onPreExecute and cleared in handleResult, so it exists only while the request
     * runs.
     */
    ProgressDialog progressDialog = null;
    StringListener callback;

    public FacebookLoginTask(Context context, JSONObject userJson, StringListener callback)
    {
        this.userJson = userJson;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        return  postUserDetails(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(context, "", "Authenticating your account..");

        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        handleResult(s);
    }

    protected String postUserDetails(Void[] params) {
        // Called from doInBackground, so both this registration and the post below run off the UI
        // thread.
        String deviceToken = GcmRegistrar.register(context);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        try {
            AppLog.log("id:" + userJson.getString("id"));
            AppLog.log("name:" + userJson.getString("name"));
            AppLog.log("email:" + userJson.optString("email"));

            pairs.add(new BasicNameValuePair("ReferenceId", userJson.getString("id")));
            pairs.add(new BasicNameValuePair("Name", userJson.getString("name")));
            // The picture field is the public Graph profile image address, built from the same
            // user id.
            pairs.add(new BasicNameValuePair("Image", "https://graph.facebook.com/" + userJson.getString("id") + "/picture?type=normal"));
            pairs.add(new BasicNameValuePair("Dob", ""));
            // A profile without an e-mail (not shared with the app) sends an empty one.
            pairs.add(new BasicNameValuePair("Email", userJson.optString("email")));
        }
        catch(Exception e)
        {
            // Reached when id or name is missing: the request still goes out with an empty Email,
            // and any pairs added before the failure stay in the list.
            pairs.add(new BasicNameValuePair("Email",""));
            AppLog.log("Error: " + e.getMessage());
        }
        pairs.add(new BasicNameValuePair("Bio", ""));
        pairs.add(new BasicNameValuePair("DeviceToken", deviceToken));
        // getDeviceId reads the phone identifier from the telephony service, which requires the
        // phone-state permission.
        pairs.add(new BasicNameValuePair("DeviceId", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId()));
        pairs.add(new BasicNameValuePair("DeviceType", "Android"));
        // Returns the server's reply text, which handleResult then checks for emptiness.
        return ApiClient.httpPost(pairs, ApiClient.socialRegisterUrl);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);

        Log.d("com.obrerio.loglevel", "Facebook :" + result);
        // An empty reply is treated as a failure and reported through onFailed rather than passed
        // on as text.
        if (!result.isEmpty()) {
            callback.onTextReceived(result);
        } else {
            callback.onFailed();
        }
        // The dialog is dismissed only after the callback returns, so the callback runs while the
        // dialog is still on screen.
        progressDialog.dismiss();
        progressDialog = null;
    }
}
