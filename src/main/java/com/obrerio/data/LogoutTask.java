/*
 * Signs the user out. On a background thread it posts the saved user id to the Logout.php endpoint
 * while a modal progress dialog is shown. Then, on the UI thread, it dismisses the dialog, clears
 * stored user data and preferences, and calls the listener. sendLogout returns null on every path,
 * so the local session is cleared whatever the server answered.
 */
package com.obrerio.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obrerio.callbacks.SimpleListener;
import com.obrerio.core.PreferenceHelper;
import com.obrerio.store.UserPrefs;
import com.obrerio.net.ApiClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class LogoutTask extends AsyncTask<Void, Void, String> {
    private Context context;
    private SimpleListener listener;
    private ProgressDialog progressDialog = null;
    /**
     * Built from ApiClient.baseUrl when the task is constructed.
     */
    private final String logoutUrl = ApiClient.baseUrl + "Logout.php";
    /**
     * Carries the response stream from the request block of sendLogout to its read block.
     */
    private InputStream is;

    public LogoutTask(Context context,SimpleListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clears the UserPrefs user data first, then every key in the shared preferences from
     * PreferenceHelper. commit writes synchronously on the UI thread.
     */
    private void clearSession() {
        UserPrefs.clearUserData(context);
        PreferenceHelper.getPreferences(context).edit().clear().commit();
    }

    protected String sendLogout(Void... unused) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The user id is read here, before clearSession runs in onLogoutResult and removes it.
        nameValuePairs.add(new BasicNameValuePair("userid", String.valueOf(UserPrefs.getUserId(context))));

        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(logoutUrl);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = client.execute(post);

            is = response.getEntity().getContent();
            Log.e("Data sent to server", "Success");
        } catch (Exception e) {
            Log.e("Data to server not sent", "Error: " + e.toString());
        }

        // Read response to string
        try {
            // The body is decoded as ISO-8859-1 and used only for the debug log.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();

            Log.d("JSON received", "Buzzes: " + sb.toString());
            return null;
        } catch (Exception e) {
            Log.e("Buffer Error", "Error: " + e.toString());
            return null;
        }
    }

    protected void onLogoutResult(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        progressDialog = null;
        // The session is cleared before the listener runs, so the listener already sees the
        // signed-out state.
        clearSession();
        listener.onDone();
    }

    @Override
    protected String doInBackground(Void... params) {
        return sendLogout();
    }

    @Override
    protected void onPostExecute(String s) {
        onLogoutResult(s);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(context, "", "Signing out..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        super.onPreExecute();
    }
}
