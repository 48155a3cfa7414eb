/*
 * Runs a Google Plus sign-in through a GoogleApiClient that is built in onCreate, connected in
 * each onStart, and signed out and disconnected in onStop. A login tap shows a progress dialog,
 * then either reuses an existing connection or sets loginRequested and resolves the last stored
 * failure. onConnectionFailed stores each failure and starts resolution only after a tap. The
 * resolution screen returns through onActivityResult with request code 0, which reconnects. On
 * connect, the signed-in person and account name go to a RegisterUserTask together with the host
 * activity as its TextActionListener.
 */
package com.obrerio.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrerio.R;
import com.obrerio.callbacks.TextActionListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

public class GoogleFragment extends Fragment implements

        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * The host activity, cast in onAttach and cleared in onDetach; it is handed to
     * RegisterUserTask and told onDismissed when the connection is suspended.
     */
    private TextActionListener googleListener;
    /**
     * Last failure stored while no resolution screen was open; startResolution launches its
     * resolution.
     */
    private ConnectionResult connectionResult;
    private ProgressDialog progressDialog;
    /**
     * intentInProgress is true from launching a resolution until onActivityResult or a failed
     * send. loginRequested is set by a tap and cleared when the user backs out of resolution, so
     * automatic connects never open the sign-in screen on their own.
     */
    private boolean intentInProgress, loginRequested;
    private GoogleApiClient apiClient = null;

    public static GoogleFragment newInstance() {
        return new GoogleFragment();
    }

    @OnClick(R.id.GoogleLogInButton)
    void onLogin() {

        // Dismissed by whichever of onConnected or onConnectionFailed fires next.
        progressDialog = ProgressDialog.show(getActivity(), "Google plus", "Checking your account..");

        if (apiClient.isConnected()) {
            // Already connected (the server refused this account before): sign in with it again.
            onConnected(null);
        } else if (!apiClient.isConnecting()) {
            // Example: the connect from onStart failed and its result was stored, so this tap
            // resolves that stored result at once. If nothing is stored yet, the flag makes the
            // next failure resolve instead.
            loginRequested = true;
            startResolution();
        }
    }

    /** Before any failure is reported there is nothing to resolve; the failure, when it comes, resolves. */
    private void startResolution() {
        if (connectionResult != null && connectionResult.hasResolution()) {
            try {
                // Set before launching so that failures reported while the resolution screen is
                // open do not replace the result being resolved.
                intentInProgress = true;
                getActivity().startIntentSenderForResult
                        (connectionResult.getResolution().getIntentSender(),
                                0, null, 0, 0, 0);

            } catch (IntentSender.SendIntentException e) {
                // The screen could not be launched, so the flag is cleared and a reconnect is
                // started to get a fresh result.
                intentInProgress = false;
                apiClient.connect();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // The host is told first, then a reconnect is started; its outcome arrives through
        // onConnected or onConnectionFailed.
        googleListener.onDismissed();
        apiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Null when the connection came from onStart without a tap, or after onLogin's direct call
        // has already dismissed it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // No current person means the sign-in produced no profile, so the user is only shown a
        // toast.
        if (Plus.PeopleApi.getCurrentPerson(apiClient) != null) {

            Person userProfile = Plus.PeopleApi.getCurrentPerson(apiClient);
            String email = Plus.AccountApi.getAccountName(apiClient);

            RegisterUserTask task = new RegisterUserTask(getActivity(), email, userProfile, googleListener);
            task.execute();

        } else {
            Toast.makeText(getActivity(), "Login cancelled. Please try again.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Results are ignored while a resolution screen is open, so the result being resolved
        // stays in place.
        if (!intentInProgress) {
            connectionResult = result;

            if (loginRequested) {
                startResolution();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // 0 is the request code that startResolution passes with the resolution intent.
        if (requestCode == 0) {
            // Any response other than RESULT_OK counts as cancelled and clears loginRequested, so
            // the failure from the next connect is stored but not resolved.
            if (responseCode != getActivity().RESULT_OK) {
                loginRequested = false;
            }

            intentInProgress = false;

            // Success arrives in onConnected. A failure arrives in onConnectionFailed with
            // intentInProgress already false, so it is stored again.
            if (!apiClient.isConnecting()) {
                apiClient.connect();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that is not a TextActionListener makes the attach fail with a
            // ClassCastException naming the activity.
            googleListener = (TextActionListener) getActivity();
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement GoogleListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment receives both kinds of connection callback; the client asks for the Plus
        // API with the login scope and is first connected in onStart.
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_google, container, false);
        // Binding hooks the login button to onLogin through the fragment's view binder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("Google fragment", "Destroyed");
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is made in onCreate, so it is dropped with the fragment, not with its view.
        if (apiClient != null) {
            apiClient = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        googleListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects on every start; a failure here is only stored unless a login was requested.
        apiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (apiClient != null) {
            // The default account is cleared before disconnecting so that the next connect does
            // not silently reuse the same account.
            if (apiClient.isConnected()) {
                //google user logged, sign out
                Plus.AccountApi.clearDefaultAccount(apiClient);
                apiClient.disconnect();
            }
        }
    }
}
