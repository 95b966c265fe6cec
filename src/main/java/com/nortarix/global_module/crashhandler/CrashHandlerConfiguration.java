/*
 * Immutable settings built through Builder: the context that CrashHandler takes the application
 * from and the home activity class, plus fixed answers for the loop threshold and the two event
 * switches.
 */
package com.nortarix.global_module.crashhandler;

import android.app.Activity;
import android.content.Context;

public class CrashHandlerConfiguration {
    /**
     * A crash or ANR within this many ms of the previous one counts as a loop.
     */
    private static final long CRASH_THRESHOLD = 10000;
    private final Context mContext;
    private final Class<? extends Activity> mHomeActivity;

    private CrashHandlerConfiguration(Builder builder) {
        mContext = builder.mContext;
        mHomeActivity = builder.mHomeActivity;
    }

    public Context getContext() {
        return mContext;
    }

    public Class<? extends Activity> getHomeActivity() {
        return mHomeActivity;
    }

    /**
     * Always 10000 ms; the builder offers no way to change it.
     */
    public long getCrashThreshold() {
        return CRASH_THRESHOLD;
    }

    /**
     * Hard-wired to true, as is the Crashlytics switch below; no builder setter exists for either.
     */
    public boolean isEnableFirebaseEventEnabled() {
        return true;
    }

    public boolean isCrashlyticsEventEnabled() {
        return true;
    }

    public static class Builder {
        private final Context mContext;
        private Class<? extends Activity> mHomeActivity;

        /**
         * CrashHandler.init casts this context's application context to Application.
         */
        public Builder(Context context) {
            mContext = context;
        }

        public Builder setHomeActivity(Class<? extends Activity> homeActivity) {
            mHomeActivity = homeActivity;
            return this;
        }

        /**
         * Nothing is checked here: without setHomeActivity the home activity stays null.
         */
        public CrashHandlerConfiguration build() {
            return new CrashHandlerConfiguration(this);
        }
    }
}
