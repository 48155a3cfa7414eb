package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

/**
 * Stand-in for Facebook login, a sign-in service that is not rebuilt here: nobody is signed in
 * until a test calls signIn(profile); a login then succeeds with a token for that profile, and
 * without one it is cancelled. The result reaches the registered callback on the main thread.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private static JSONObject account;

    private FacebookCallback callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: the account that the next login signs in, with its Graph fields. */
    public static void signIn(JSONObject profile) {
        account = profile;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback target = callback;
        final JSONObject signedIn = account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (signedIn == null) {
                    target.onCancel();
                } else {
                    target.onSuccess(new LoginResult(new AccessToken(signedIn)));
                }
            }
        });
    }

    public void logOut() {
        // Unlike the SDK, this also makes later logins cancel until signIn runs again.
        account = null;
    }
}
