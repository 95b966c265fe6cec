package com.nortarix.global_module.crashhandler;

import android.app.Application;

import com.nortarix.global_module.ANRhandler.ANRWatchdog;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.crashhandler.handlers.AppCrashHandler;

/**
 * Starts crash and ANR handling for the application: Java crashes go to an AppCrashHandler, and
 * an ANRWatchdog thread watches the main thread.
 */
public class CrashHandler {
    private static CrashHandler sInstance;
    private CrashHandlerConfiguration mConfiguration;
    private ANRWatchdog mAnrWatchdog;

    public static synchronized CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    public void init(CrashHandlerConfiguration configuration) {
        mConfiguration = configuration;
        Application application = (Application) configuration.getContext().getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(new AppCrashHandler(application));
        // One watchdog per process: a thread that is still watching is kept.
        if (mAnrWatchdog == null || !mAnrWatchdog.isAlive()) {
            mAnrWatchdog = new ANRWatchdog();
            mAnrWatchdog.start();
        }
        Logger.logmsg(AppCrashHandler.LOG_TAG, "Crash handler initialized");
    }

    public CrashHandlerConfiguration getConfiguration() {
        return mConfiguration;
    }
}
