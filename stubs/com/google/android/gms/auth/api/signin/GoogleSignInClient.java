package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the sign-in client: its screen is SignInHubActivity, and a silent sign-in renews
 * the account that signed in on this device before, or fails at once without one. The renewal
 * stays pending until the main thread gets to it, as it would during the service's round trip.
 * Part of the Google Sign-In stand-in: sign-in services are not rebuilt here.
 */
public class GoogleSignInClient {
    private final Activity mActivity;

    GoogleSignInClient(Activity activity) {
        mActivity = activity;
    }

    public Intent getSignInIntent() {
        return new Intent(mActivity, SignInHubActivity.class);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mActivity);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        TaskCompletionSource<GoogleSignInAccount> renewal = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> renewal.setResult(GoogleSignIn.signIn(mActivity, account.getEmail())));
        return renewal.getTask();
    }
}
