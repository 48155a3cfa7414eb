/*
 * Checks the entered address against Android's e-mail pattern and, if it matches, starts a
 * ForgotPasswordTask with it; otherwise only an error is set on the field.
 */
package com.obrerio.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.obrerio.R;

/**
 * Asks the server to mail a new password to the e-mail given.
 */
public class ForgotPassword extends Activity implements View.OnClickListener {

    private EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        email = (EditText) findViewById(R.id.forgotEmail);
        findViewById(R.id.forgotSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String address = email.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            email.setError("Enter a valid e-mail");
            return;
        }
        new ForgotPasswordTask(this, this, address).execute(new Void[0]);
    }
}
