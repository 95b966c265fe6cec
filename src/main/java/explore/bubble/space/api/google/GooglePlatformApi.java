/*
 * Signs the player in to Google Play Games, either silently or through the sign-in activity, and
 * routes every outcome through handleSignIn. silentSignIn returns early when a cached account is
 * valid. Otherwise it tries a silent sign-in and falls back to signIn when that fails. signIn
 * starts the sign-in activity after a delay, and its result comes back through onSignInResult. On
 * success handleSignIn calls onSignInSuccess and attaches Play Games pop-ups to the game
 * activity's content view. On failure it calls onSignInFailure with the exception text.
 */
package explore.bubble.space.api.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;

import explore.bubble.space.api.AbstractPlatformApi;
import explore.bubble.space.api.PlatformRequestCode;
import explore.bubble.space.main.BubbleShooterOriginal;

/**
 * Suppressing deprecation covers the whole class, including the no-argument Handler constructor
 * used in signIn.
 */
@SuppressWarnings("deprecation")
public class GooglePlatformApi extends AbstractPlatformApi {
    /**
     * Built once in the constructor from the activity passed to super. It is reused for both
     * interactive and silent sign-in.
     */
    private final GoogleSignInClient _signInClient;

    public GooglePlatformApi(Activity activity) {
        super(activity, new GoogleLeaderboardsApi(), new GoogleAchievementsApi());

        // The default games sign-in options ask for the scopes Play Games needs. hasPermissions in
        // silentSignIn checks an account against the same default scopes.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();

        _signInClient = GoogleSignIn.getClient(_activity, signInOptions);
    }

    /**
     * Called when signing in to google platform.
     * @param task Signing in task.
     */
    private void handleSignIn(Task<GoogleSignInAccount> task) {

        // Runs only with a successful task, so task.getResult() below is safe to read. The pop-up
        // view comes from BubbleShooterOriginal._activity, not from _activity.
        OnSuccessListener<GoogleSignInAccount> successListener = googleSignInAccount -> {
            onSignInSuccess();

            Logger.logmsg(Logger.POP_UP_ACHIEVEMENTS, "Sign in success to google");
            BubbleShooterOriginal activity = BubbleShooterOriginal._activity;
            // Let Play Games pop-ups render on the activity's content view
            Logger.logmsg(Logger.POP_UP_ACHIEVEMENTS, "Setting ViewForPopUps");

            GamesClient gamesClient = Games.getGamesClient(activity, task.getResult());

            // A null games client just skips the pop-up setup; sign-in still counts as a success.
            if (gamesClient != null) {
                gamesClient.setViewForPopups(activity.mActivityContentView);
            }
        };

        OnFailureListener failureListener = exception -> onSignInFailure(exception.toString());

        // An already successful task runs the success path at once on the calling thread, without
        // registering listeners.
        if (task.isSuccessful()) {
            successListener.onSuccess(task.getResult());
            return;
        }

        Logger.logmsg(Logger.GENERAL_TAG, "");
        // A pending task gets both listeners. A task that has already failed runs its failure
        // listener as soon as it is attached.
        task.addOnSuccessListener(successListener).addOnFailureListener(failureListener);
    }

    @Override
    protected void onSignInResult(int requestCode, Intent data) {
        // The result intent becomes a task; a cancelled or failed sign-in gives a failed task,
        // which ends in onSignInFailure. The request code is not read.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

        handleSignIn(task);
    }

    @Override
    public void signIn() {
        CrossPromotion.nativeOpened();

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Handler is created inside runOnUiThread, so it binds to the main looper. The
                // delayed runnable therefore starts the activity on the UI thread.
                Handler handler = new Handler();
                // The sign-in screen opens 4000 ms after signIn runs, not at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent signInIntent = _signInClient.getSignInIntent();
                        Logger.logmsg(Logger.GENERAL_TAG, "Signing with UI. with startActivityForResult");
                        _activity.startActivityForResult(signInIntent,
                                PlatformRequestCode.SIGN_IN.getId());
                    }
                }, 4000);
            }
        });
    }

    @Override
    public void silentSignIn() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A cached account with the required scopes that has not expired ends the method
                // here, so no onSignInSuccess callback is made on this path.
                GoogleSignInAccount currentAccount = GoogleSignIn.getLastSignedInAccount(_activity);

                if (currentAccount != null && GoogleSignIn.hasPermissions(currentAccount) &&
                        !currentAccount.isExpired()) {
                    Logger.logmsg(Logger.GENERAL_TAG, "Not need to sign in. Already has a valid account");
                    return;
                }

                Task<GoogleSignInAccount> task = _signInClient.silentSignIn();

                // A task that succeeded at once is handled here. A pending one, as usual without a
                // cached valid account, is decided when it completes. Only a failed task goes to the
                // interactive signIn().
                if (task.isSuccessful()) {
                    Logger.logmsg(Logger.GENERAL_TAG, "Silently sign in successfully");
                    handleSignIn(task);
                }
                else if (!task.isComplete()) {
                    task.addOnSuccessListener(account -> handleSignIn(task))
                            .addOnFailureListener(exception -> signIn());
                }
                else {
                    Logger.logmsg(Logger.GENERAL_TAG, "Could not sign in silently.");
                    signIn();
                }
            }
        });
    }

}
