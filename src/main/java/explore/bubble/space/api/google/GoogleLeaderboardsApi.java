/*
 * Creates a Play Games leaderboards client on demand for the activity held by Platform's API
 * instance. Each getClient call reads the last signed-in Google account again. With no account it
 * returns null. Otherwise it wraps a new LeaderboardsClient in GoogleLeaderboardsClientApi.
 */
package explore.bubble.space.api.google;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

import explore.bubble.space.api.AbstractLeaderboardsApi;
import explore.bubble.space.api.LeaderboardsClientApi;
import explore.bubble.space.api.Platform;

public class GoogleLeaderboardsApi extends AbstractLeaderboardsApi {

    @Override
    protected LeaderboardsClientApi getClient() {
        Activity activity = Platform.getApiInstance().getActivity();
        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(activity);

        // No signed-in account means no client object is built and the caller receives null.
        if (signedInAccount == null)
            return null;

        return new GoogleLeaderboardsClientApi(Games.getLeaderboardsClient(activity, signedInAccount));
    }
}
