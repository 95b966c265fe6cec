package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for Google's consent SDK, with no server behind it. An update answers the debug
 * geography when this device was added as a test device, and unknown, so in the EEA or unknown,
 * otherwise. Its state is kept in preferences on the device.
 */
public class ConsentInformation {
    private static final String PREFERENCES_NAME = "consent_sdk";
    private static final String KEY_TEST_DEVICES = "test_devices";
    private static final String KEY_DEBUG_GEOGRAPHY = "debug_geography";
    private static final String KEY_IN_EEA_OR_UNKNOWN = "in_eea_or_unknown";
    private static final String KEY_CONSENT_STATUS = "consent_status";
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private ConsentInformation(Context context) {
        mContext = context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return mPreferences.getBoolean(KEY_IN_EEA_OR_UNKNOWN, true);
    }

    public void addTestDevice(String testDeviceHash) {
        Set<String> testDevices = new HashSet<>(mPreferences.getStringSet(KEY_TEST_DEVICES, new HashSet<>()));
        testDevices.add(testDeviceHash);
        mPreferences.edit().putStringSet(KEY_TEST_DEVICES, testDevices).apply();
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        mPreferences.edit().putString(KEY_DEBUG_GEOGRAPHY, debugGeography.name()).apply();
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        mPreferences.edit().putString(KEY_CONSENT_STATUS, consentStatus.name()).apply();
    }

    /**
     * Answers on the main thread, as the SDK does after its network round trip.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (String publisherId : publisherIds) {
            if (publisherId == null || publisherId.isEmpty()) {
                handler.post(() -> listener.onFailedToUpdateConsentInfo("Publisher id is missing"));
                return;
            }
        }
        boolean inEeaOrUnknown = true;
        if (mPreferences.getStringSet(KEY_TEST_DEVICES, new HashSet<>()).contains(getDeviceHash())) {
            inEeaOrUnknown = !DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA.name().equals(mPreferences.getString(KEY_DEBUG_GEOGRAPHY, null));
        }
        mPreferences.edit().putBoolean(KEY_IN_EEA_OR_UNKNOWN, inEeaOrUnknown).apply();
        ConsentStatus status = ConsentStatus.valueOf(mPreferences.getString(KEY_CONSENT_STATUS, ConsentStatus.UNKNOWN.name()));
        handler.post(() -> listener.onConsentInfoUpdated(status));
    }

    /**
     * A test device is named by the upper-case MD5 of its ANDROID_ID.
     */
    private String getDeviceHash() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
            return String.format(Locale.US, "%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
