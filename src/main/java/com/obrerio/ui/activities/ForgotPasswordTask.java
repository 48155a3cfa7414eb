/*
 * Sends a password-reset request for an email address and reports the outcome with a toast.
 * onPreExecute shows a progress dialog on the UI thread. doInBackground posts the "EmailId"
 * parameter and turns the server reply into an integer. onPostExecute maps that integer to a
 * message and dismisses the dialog. The dialog field is set only in onPreExecute, so handleResult
 * relies on the task having been started through execute.
 */
package com.obrerio.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.obrerio.net.ApiClient;

class ForgotPasswordTask extends AsyncTask {

    final ForgotPassword activity;
    private Context context;
    private String email;
    private ProgressDialog progressDialog;

    public ForgotPasswordTask(final ForgotPassword activity, final Context context, final String email) {
        super();
        this.activity = activity;
        this.email = email;
        this.context = context;
    }

    /**
     * Runs on the background thread. The reply body is trimmed and then parsed, so " 1\n" becomes
     * 1.
     */
    private int sendPasswordRequest() {
        final String url = ApiClient.baseUrl + "ForgotPassword.php";
        final List<NameValuePair> customParams = new ArrayList<>();
        customParams.add(new BasicNameValuePair("EmailId", this.email));
        final String jsonElement = ApiClient.httpPost(customParams, url);
        // An empty body counts as 0; a body that is not a number counts as -1, which shows no
        // message.
        int response;
        try {
            response = Integer.parseInt((!jsonElement.isEmpty()) ? jsonElement.trim() : "0");
        } catch (NumberFormatException e) {
            response = -1;
        }
        return response;
    }

    protected Integer requestPasswordInBackground(final Void... args) {
        return this.sendPasswordRequest();
    }

    /**
     * A reply of 1 shows the success toast and 0 shows the invalid-email toast. Any other value,
     * including -1, only dismisses the dialog.
     */
    protected void handleResult(final Integer response) {
        super.onPostExecute(response);
        switch (response) {
            case 1:
                Toast.makeText(this.context, "Password mailed to email id.", Toast.LENGTH_LONG).show();
                break;
            case 0:
                Toast.makeText(this.context, "Email id is invalid.", Toast.LENGTH_LONG).show();
                break;
        }
        this.progressDialog.dismiss();
        // Cleared so the finished task no longer holds the dialog.
        this.progressDialog = null;
    }

    @Override
    protected Object doInBackground(final Object[] args) {
        return this.requestPasswordInBackground((Void[]) args);
    }

    @Override
    protected void onPostExecute(final Object result) {
        this.handleResult((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        // ProgressDialog.show already displays the dialog. It is made indeterminate and kept open
        // on outside touches until the result arrives.
        this.progressDialog = ProgressDialog.show(this.context, "", "Please wait..");
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
        super.onPreExecute();
    }
}
