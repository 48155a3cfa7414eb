package com.obrerio.callbacks;

/**
 * Callback interface for the sign-in form's outcome
 */
public interface DialogListener {

    /**
     * Called when the sign-in failed
     */
    void onLoginFailed();

    /**
     * Called when the user asks to register instead
     */
    void onRegisterRequested();

    /**
     * Called when sign-in succeeded, with the response text and the credentials used.
     */
    void onLoggedIn(String json, String email, String password);
}
