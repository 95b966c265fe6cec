package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the sign-in options: the stand-in's sign-in has none to set.
 * Part of the Google Sign-In stand-in: sign-in services are not rebuilt here.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
