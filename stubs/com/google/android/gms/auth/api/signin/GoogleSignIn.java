package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In, a sign-in service not rebuilt here. The account that last
 * signed in to this app, and when, is kept in preferences on the device.
 */
public final class GoogleSignIn {
    private static final String PREFERENCES_NAME = "google_sign_in";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_SIGN_IN_TIME = "sign_in_time";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // The options are ignored here, unlike the real Google Sign-In, whose client is set up
        // with the scopes and settings they ask for.
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String email = preferences.getString(KEY_ACCOUNT, null);
        return email != null ? new GoogleSignInAccount(email, preferences.getLong(KEY_SIGN_IN_TIME, 0L)) : null;
    }

    public static boolean hasPermissions(GoogleSignInAccount account) {
        return account != null;
    }

    /**
     * The sign-in screen's result: its account when one was chosen, else a failed task.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(email, System.currentTimeMillis()));
    }

    static GoogleSignInAccount signIn(Context context, String email) {
        long now = System.currentTimeMillis();
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCOUNT, email).putLong(KEY_SIGN_IN_TIME, now).apply();
        return new GoogleSignInAccount(email, now);
    }
}
