package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

/**
 * Stand-in for Google's sign-in screen. It offers the device's one account: choosing it signs it
 * in and gives it back with RESULT_OK; leaving gives back RESULT_CANCELED and nothing.
 * Part of the Google Sign-In stand-in: sign-in services are not rebuilt here.
 */
public class SignInHubActivity extends Activity {
    private static final String DEVICE_ACCOUNT = "player@example.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("Sign in as " + DEVICE_ACCOUNT);
        button.setOnClickListener(view -> {
            GoogleSignIn.signIn(this, DEVICE_ACCOUNT);
            setResult(RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, DEVICE_ACCOUNT));
            finish();
        });
        setContentView(button);
    }
}
