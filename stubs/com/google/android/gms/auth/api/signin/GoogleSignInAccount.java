package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account: its sign-in lasts an hour.
 * Part of the Google Sign-In stand-in: sign-in services are not rebuilt here.
 */
public class GoogleSignInAccount {
    private static final long SIGN_IN_LIFETIME_MILLIS = 60 * 60 * 1000;
    private final String mEmail;
    private final long mSignInTime;

    GoogleSignInAccount(String email, long signInTime) {
        mEmail = email;
        mSignInTime = signInTime;
    }

    public String getEmail() {
        return mEmail;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - mSignInTime > SIGN_IN_LIFETIME_MILLIS;
    }
}
