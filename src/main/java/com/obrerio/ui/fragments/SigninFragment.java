/*
 * Signs a user in with email and password: a login click validates both fields and starts a
 * LoginTask, sendLogin posts the credentials with Ion, and the reply reaches handleLoginResult,
 * which tells the host activity through DialogListener and closes progressDialog. A non-null
 * progressDialog marks a login in progress; handleLoginResult and cancelLogin clear it, and
 * cancelLogin also stops the task and the request. onCreateView also places the Google and
 * Facebook sign-in fragments. The host activity must implement DialogListener.
 */
package com.obrerio.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.DialogListener;
import com.obrerio.net.ApiClient;
import com.obrerio.ui.activities.ForgotPassword;

/**
 * Implements FutureCallback so sendLogin can pass this fragment as the Ion request's callback.
 */
public class SigninFragment extends Fragment implements FutureCallback {
    @Bind(R.id.title)
    TextView view_title;

    @Bind(R.id.email)
    EditText view_email;

    @Bind(R.id.password)
    EditText view_password;

    /**
     * The in-progress marker read by isLoginInProgress; this class only dismisses and clears it.
     */
    ProgressDialog progressDialog;

    /**
     * Shown in view_title; onCreate replaces it with the "Title" argument when arguments exist.
     */
    private String title = "";
    /**
     * Holds the request from sendLogin until its result is handled or it is cancelled.
     */
    private Future loginRequest;
    private DialogListener loginListener;
    private LoginTask loginTask;

    /**
     * Builds and sends the login request with the credentials, push token, telephony device id and
     * a fixed "Android" device type. The result comes back through onCompleted(Exception, Object).
     */
    final void sendLogin(String email, String password, String deviceToken) {
        TelephonyManager mngr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String imeiNo = mngr.getDeviceId();

        loginRequest = Ion.with(this)
                .load(ApiClient.loginUrl)
                .setBodyParameter("Email", email)
                .setBodyParameter("Password", password)
                .setBodyParameter("DeviceToken", deviceToken)
                .setBodyParameter("DeviceId", imeiNo)
                .setBodyParameter("DeviceType", "Android")
                .asString()
                .setCallback(this);
    }

    protected void attemptLogin() {
        // Only the first empty field is flagged: with both empty, the email error shows and the
        // password is not checked. Whitespace-only text counts as filled, since isEmpty does not
        // trim.
        if (!view_email.getText().toString().isEmpty()) {
            if (!view_password.getText().toString().isEmpty()) {
                {
                    // The task is kept in loginTask so cancelLogin can cancel it.
                    loginTask = new LoginTask(this, view_email.getText().toString(),
                            view_password.getText().toString());
                    loginTask.execute(new Void[0]);
                }
            } else {
                view_password
                        .setError("password required");
            }
        } else {
            view_email.setError("email required");
        }
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        // The request was built with asString, so the result is a String.
        handleLoginResult(e, (String) result);
    }

    /**
     * An error or an empty response both go to onLoginFailed. A non-empty response goes to
     * onLoggedIn together with the credentials the user typed.
     */
    public void handleLoginResult(Exception e, String data) {
        // Cleared first so cancelLogin and onDestroyView no longer try to cancel a finished
        // request.
        loginRequest = null;

        if (e == null) {
            if (data.isEmpty()) {
                loginListener.onLoginFailed();
            } else {
                loginListener.onLoggedIn(data,
                        view_email.getText().toString(),
                        view_password.getText().toString());
            }
        } else {
            loginListener.onLoginFailed();
        }

        // Dismissing after the listener call ends the state that isLoginInProgress reports.
        progressDialog.dismiss();
        progressDialog = null;
    }

    public boolean isLoginInProgress() {
        return progressDialog != null;
    }

    public void cancelLogin() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (loginTask != null) {
            loginTask.cancel(true);
            loginTask = null;
        }

        // A login already sent is dropped too, so its answer finds no dialog to close.
        if (loginRequest != null) {
            loginRequest.cancel();
            loginRequest = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that is not a DialogListener fails the cast; the catch turns this into a
            // ClassCastException naming the activity.
            loginListener = (DialogListener) getActivity();
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + " must implement LoginListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getString returns null when the "Title" key is absent.
            title = getArguments().getString("Title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_signin, container, false);

        ButterKnife.bind(this, rootView);
        view_title.setText(title);
        GoogleFragment googleFragment = GoogleFragment.newInstance();
        // Both sign-in fragments go into the GoogleLogInFragment and FacebookFragment containers
        // through the activity's fragment manager, so each new view puts fresh instances there,
        // replacing any fragment already in them.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.GoogleLogInFragment, googleFragment,
                "GoogleFragment").commit();

        FacebookFragment factfragment = FacebookFragment.newInstance();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.FacebookFragment, factfragment,
                "FacebookFragment").commit();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels a request still pending when the view goes away.
        if (loginRequest != null) {
            loginRequest.cancel();
        }

        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // handleLoginResult and onRegisterButtonClick call this listener, so they need the
        // fragment attached.
        loginListener = null;
    }

    @OnClick({R.id.logInImage, R.id.LoginButton})
    void onLoginClick() {
        attemptLogin();
    }

    @OnClick(R.id.questionMark)
    void onPasswordHelpClick() {
        startActivity(new Intent(getActivity(), ForgotPassword.class));
    }

    @OnClick(R.id.registerButton)
    void onRegisterButtonClick() {
        loginListener.onRegisterRequested();
    }

}
