package com.nortarix.global_module.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the app and its modules. init is called again by every new
 * application, so the file always belongs to the live one.
 */
public class SharedPreferncesManager {
    private static final String PREFERENCES_NAME = "nortarix_preferences";
    private static SharedPreferences sPreferences;

    public static boolean isInitialised() {
        return sPreferences != null;
    }

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getInstance() {
        return sPreferences;
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return sPreferences.getBoolean(key, defaultValue);
    }

    public static void setBool(String key, Boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }
}
