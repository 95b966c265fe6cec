/*
 * Decides whether this device may use QA cheats, using its Android ID. The ID is checked first
 * against a fixed in-code map and then against remote config. The remote config answer seen on the
 * first lookup is cached in a tri-state static byte. Later remote answers are only logged. The
 * class also shows a dialog telling the user the device is not authorised, and logs the device ID.
 * Each instance is held through a weak reference, so it can be rebuilt at any time.
 */
package explore.bubble.space.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;

import explore.bubble.space.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class QaTool {
    /**
     * Only the keys are checked, through containsKey; the values are never read in this class.
     */
    private static final Map<String, String> DEVICES = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("0b13a95b3154e408", "Alex");
            put("0d48276fc9c23a46", "Sam");
            put("72fed27c4ecfbee7", "Alex");
            put("792a6ef9bffcf6ba", "Alex");
        }
    });

    /**
     * A weak reference lets the garbage collector reclaim the instance; getInstance then builds a
     * new one.
     */
    private static WeakReference<QaTool> sInstance = null;

    /**
     * Tri-state cache: 0 means not yet known, 1 means remote config said authorised, -1 means it
     * said not authorised.
     */
    private static byte mIsQaDevice = 0;

    // Private methods
    private static Activity getActivity() {
        return BubbleShooterOriginal._activity;
    }

    private String getAndroidId() {
        // The ID is only read while the activity is alive, not destroyed and not finishing.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            Context context = getActivity().getApplicationContext();
            if (context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
                }
            }
        }

        // Fallback when the activity or resolver is unavailable. This string is then looked up
        // like any other ID.
        return "Unknown_android_id";
    }

    // Public members
    public static QaTool getInstance() {
        // If the reference is null or was cleared, a new instance is created and wrapped again.
        QaTool instance = null == sInstance ? null : sInstance.get();
        if (null == instance) {
            sInstance = new WeakReference<>(instance = new QaTool());
        }

        return instance;
    }

    public static boolean isQaDevice() {
        String androidId = QaTool.getInstance().getAndroidId();

        Log.i(Logger.DEVIVE_ID, String.format(Locale.getDefault(), "C++ is asking JAVA if device with id [%s] is authorized for QA", androidId));

        // A map hit returns true at once, without consulting remote config or touching the cache.
        if (DEVICES.containsKey(androidId)) {
            Log.i(Logger.DEVIVE_ID, String.format(Locale.getDefault(), "Hardcoded devices ID's map contain a device with id [%s]", androidId));
            return true;
        }
        Log.i(Logger.DEVIVE_ID, String.format(Locale.getDefault(), "Hardcoded devices ID's map does not contain a device with id [%s]", androidId));


        // Remote config is queried on every call that misses the map, even after the cache is set.
        boolean isQaDevice = RemoteConfigManger.getInstance().isQaDevice(androidId);

        // Only the first answer is kept. If remote config first says false, the cache becomes -1
        // and stays -1 even if later calls report true.
        if (0 == mIsQaDevice) {
            Log.i(Logger.DEVIVE_ID, String.format(Locale.getDefault(), "Member [mIsQaDevice] has not been initialized and is [%b]. Firebase says that device ID [%s] is %s for QA", isQaDevice, androidId, !isQaDevice ? "not authorized" : "authorized"));


            mIsQaDevice = (byte) (isQaDevice ? 1 : -1);
        }
        else {
            Log.i(Logger.DEVIVE_ID, String.format(Locale.getDefault(), "Member [mIsQaDevice] has been initialized and is [%b]. Firebase says that device ID [%s] is %s for QA", isQaDevice, androidId, !isQaDevice ? "not authorized" : "authorized"));
        }

        // Only 1 counts as authorised, so both the unknown value 0 and -1 give false.
        return 1 == mIsQaDevice;
    }

    public static void showToastNotQa() {
        // Needs BubbleShooterOriginal._activity to be set. The dialog is built on the UI thread,
        // cannot be cancelled, and its single NO button just closes it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(QaTool.getActivity())
                        .setTitle("Device not authorized for cheats")
                        .setMessage("This device is not authorized for cheats.\nAdd device id in Firebase to enable it")
                        .setNegativeButton("NO", null)
                        .setIcon(R.drawable.ic_launcher)
                        .setCancelable(false)
                        .show();

            }
        });
    }

    public void logDeviceId() {
        Log.i(Logger.DEVIVE_ID, String.format(Locale.getDefault(), "Device id is [%s]", getAndroidId()));
    }
}
