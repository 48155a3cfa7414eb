/*
 * Shows a prompt in place of content that needs a signed-in user, and asks the host activity to
 * start login when it is tapped. onAttach takes the activity as its LoginRequestListener.
 * onCreateView sets the message and makes the whole sign-in layout clickable. onDetach drops the
 * host again.
 */
package com.obrerio.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrerio.R;

public class LoginRequiredFragment extends Fragment {
  private String loginMessage = "Login required for this action. Tap anywhere to initiate login.";
  LoginRequestListener listener;

  public LoginRequiredFragment() { }

  @SuppressLint("ValidFragment")
  public LoginRequiredFragment(String loginMessage) {
    this.loginMessage = loginMessage;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // If the host does not implement the interface, the error is printed and the listener stays
      // null, so taps do nothing.
      this.listener = (LoginRequestListener) getActivity();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fg_guestscreen, container, false);
    ((TextView) view.findViewById(R.id.signinText)).setText(loginMessage);
    ((LinearLayout) view.findViewById(R.id.signinLayout))
        .setOnClickListener(new LoginRequiredClickListener(this));
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the fragment keeps no reference to a detached activity.
    this.listener = null;
  }
}
