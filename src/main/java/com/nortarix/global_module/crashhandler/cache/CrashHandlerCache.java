package com.nortarix.global_module.crashhandler.cache;

import com.nortarix.global_module.utils.SharedPreferncesManager;

/**
 * The time of the last crash or ANR restart, kept in the preferences so that it outlives the
 * process that the restart ends.
 */
public class CrashHandlerCache {
    private static final String KEY_LAST_CRASH_DATE = "crash_handler_last_crash_date";

    public static long getLastCrashDate() {
        return SharedPreferncesManager.getInstance().getLong(KEY_LAST_CRASH_DATE, 0L);
    }

    public static void setLastCrashDate(long date) {
        // commit, not apply: System.exit may follow before an asynchronous write lands.
        SharedPreferncesManager.getInstance().edit().putLong(KEY_LAST_CRASH_DATE, date).commit();
    }
}
