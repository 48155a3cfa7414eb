/*
 * Callback the host activity implements so the guest sidebar can ask it to start sign-in.
 */
package com.obrerio.ui.fragments;

public interface LoginListener {
    public void requestLogin();
}
