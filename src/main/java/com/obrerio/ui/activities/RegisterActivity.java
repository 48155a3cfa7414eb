/*
 * Checks the name, e-mail and password the user typed and, when all three pass, starts a
 * RegisterTask with this activity as its listener. When onSetupComplete is called, the task stack
 * is replaced by the main screen.
 */
package com.obrerio.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.obrerio.R;
import com.obrerio.data.SetupListener;

/**
 * Registration: name, e-mail and password make the account; the main screen opens once it is set
 * up on the device.
 */
public class RegisterActivity extends Activity implements SetupListener, View.OnClickListener {

    EditText name;
    EditText email;
    EditText passwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        name = (EditText) findViewById(R.id.registerName);
        email = (EditText) findViewById(R.id.registerEmail);
        passwd = (EditText) findViewById(R.id.registerPassword);
        findViewById(R.id.registerSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks stop at the first failure, so only one field shows an error at a time. The
        // name and e-mail are trimmed first, but the password is checked exactly as typed, so a
        // password of only spaces passes.
        if (name.getText().toString().trim().isEmpty()) {
            name.setError("Enter your name");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
            email.setError("Enter a valid e-mail");
        } else if (passwd.getText().toString().isEmpty()) {
            passwd.setError("Enter a password");
        } else {
            new RegisterTask(this).execute(new Void[0]);
        }
    }

    @Override
    public void onSetupComplete() {
        // CLEAR_TASK together with NEW_TASK empties the whole back stack, so pressing back on the
        // main screen returns neither here nor to sign-in.
        startActivity(new Intent(this, DriverActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
