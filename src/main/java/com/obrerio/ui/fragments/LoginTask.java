/*
 * Runs sign-in in three steps. onPreExecute shows a "Logging.." progress dialog that outside taps
 * can't dismiss and stores it on the fragment. The background step gets a push registration id,
 * and onPostExecute hands the email, password and that id to the fragment's sendLogin.
 */
package com.obrerio.ui.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.obrerio.services.notification.GcmRegistrar;

/**
 * Fetches the push registration id in the background, then hands it to the
 * fragment together with the entered credentials to sign in.
 */
class LoginTask extends AsyncTask<Void, Void, String> {
    String email = "";
    String password = "";

    final SigninFragment fragment;

    public LoginTask(SigninFragment fragment, String email, String password) {
        this.fragment = fragment;

        this.email = email;
        this.password = password;
    }

    /**
     * Runs on the worker thread through doInBackground; its return value is the id later passed to
     * sendLogin on the main thread.
     */
    protected String loginInBackground(Void... param) {
        // Get registration id
        return GcmRegistrar.register(fragment.getActivity());
    }

    protected void onLoginComplete(String regId) {
        super.onPostExecute(regId);

        fragment.sendLogin(email, password, regId);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // ProgressDialog.show already displays the dialog, and it is kept in the fragment's field
        // where the fragment can reach it later.
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "", "Logging..");
        fragment.progressDialog.setIndeterminate(true);
        fragment.progressDialog.setCanceledOnTouchOutside(false);
        fragment.progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        return loginInBackground(params);
    }

    @Override
    protected void onPostExecute(String s) {
        onLoginComplete(s);
    }
}
