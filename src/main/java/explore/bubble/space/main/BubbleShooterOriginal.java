/*
 * Drives the Cocos2d-x game activity and wires its services at creation: the remote config fetch,
 * the ads module, a games platform chosen by device maker with a silent sign-in, and a default
 * network callback feeding AdsModule's connection state. Activity results, back presses and the
 * pause, resume and destroy calls go to the ads module, and activity results also go to the
 * platform. Work that needs the game engine waits for onCocosLoaded, which marks the engine loaded
 * and replays the held video availability, the stored EEA location and the queued native calls.
 */
package explore.bubble.space.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.nortarix.global_module.ANRhandler.ANRWatchdog;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.global_module.utils.SharedPreferncesManager;
import com.nortarix.monetization.ads.AdsModule;

import explore.bubble.space.R;
import explore.bubble.space.api.Platform;
import explore.bubble.space.api.dummy.DummyPlatformApi;
import explore.bubble.space.api.google.GooglePlatformApi;
import explore.bubble.space.tools.NativeMethodsExecutorManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It joins the engine with the ads, the games platform and the ANR watchdog,
 * and forwards its lifecycle to them.
 */
public class BubbleShooterOriginal extends Cocos2dxActivity implements OnCocosLoadListener {
    private static final int PERMISSION_REQUEST_CODE = 7001;

    /**
     * Static handle to the current activity, reassigned on each onCreate.
     */
    public static BubbleShooterOriginal _activity;
    public static boolean isCocos2dxLoaded = false;
    public ViewGroup mActivityContentView;

    private AdsModule mAdsModule;
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * Launching requests the one permission through requestPermissions under
     * PERMISSION_REQUEST_CODE, so the answer arrives through the activity's permission result
     * callback.
     */
    private final ActivityResultLauncher<String> mRequestPermissionLauncher = new ActivityResultLauncher<String>() {
        @Override
        public void launch(String permission) {
            requestPermissions(new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        // The content view becomes the ANR watchdog's container; it is looked up after
        // super.onCreate has set up the window.
        mActivityContentView = findViewById(android.R.id.content);
        ANRWatchdog.setViewGroup(mActivityContentView);

        RemoteConfigManger.getInstance().fetchAndActivate();

        mAdsModule = new AdsModule(new BridgeInterfaceMethods());
        mAdsModule.initializeAds(getString(R.string.admob_app_id));

        // Devices without Google Play services, told by their maker, get the platform with no
        // backend.
        Platform.setApiInstance("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                ? new DummyPlatformApi(this) : new GooglePlatformApi(this));
        // Silent sign-in needs the platform set just above; before that, getApiInstance returns
        // null.
        Platform.getApiInstance().silentSignIn();

        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                AdsModule.onNetWorkConnected();
            }

            @Override
            public void onLost(Network network) {
                AdsModule.onNetWorkDisconnected();
            }
        };
        // Registered here and unregistered in onDestroy; onAvailable and onLost report changes of
        // the default network to AdsModule.
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(mNetworkCallback);
    }

    /**
     * Called by the game once its engine has loaded: hands it what was held back until then.
     */
    @Override
    public void onCocosLoaded() {
        Logger.logmsg(Logger.GENERAL_TAG, "Cocos2d-x has loaded");
        isCocos2dxLoaded = true;
        mAdsModule.setIsCocosLoaded(true);
        // Video availability that arrived before the engine loaded was held back, and is sent now.
        if (mAdsModule.getIsShouldCallVideoAvailable()) {
            AdsModule.callBackVideoAvailableInternal(true);
        }
        SharedPreferences preferences = SharedPreferncesManager.getInstance();
        // The stored EEA flag is applied only when the ads module has no saved location and a
        // value is stored; since contains was checked first, the default of true is never used.
        if (!mAdsModule.getIsLocationSaved() && preferences.contains(AdsModule.KEY_TAG_FOR_IS_LOCATION_IN_EAA)) {
            AdsModule.setLocationToEEA(preferences.getBoolean(AdsModule.KEY_TAG_FOR_IS_LOCATION_IN_EAA, true));
        }
        // Queued native calls run last, after the ads state above is in place.
        NativeMethodsExecutorManager.executeQueue();
    }

    public ActivityResultLauncher<String> getRequestPermissionLauncher() {
        return mRequestPermissionLauncher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both the ads module and the platform; the platform acts only on its
        // sign-in code.
        mAdsModule.onActivityResult(requestCode);
        Platform.getApiInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The ads module sees the back press first; a true return consumes it, and the default
        // handling is skipped.
        if (!mAdsModule.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdsModule.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdsModule.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // The callback is unregistered before the ads module is torn down, so no connection change
        // reaches AdsModule during destroy.
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(mNetworkCallback);
        mAdsModule.onDestroy(this);
        super.onDestroy();
    }
}
