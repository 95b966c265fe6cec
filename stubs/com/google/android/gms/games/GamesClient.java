package com.google.android.gms.games;

import android.util.Log;
import android.view.View;

/**
 * Stand-in for the games client: it notes the view that Play Games popups would show on.
 * Part of the Play Games stand-in: play-services-games is not served here.
 */
public class GamesClient {
    public void setViewForPopups(View view) {
        Log.i("PlayGames", "Popups will show on " + view);
    }
}
