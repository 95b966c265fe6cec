/*
 * Watches for a stuck main thread and restarts the app through AppCrashHandler when one is found.
 * The watchdog thread sleeps anrInterval ms in a loop. While the static running flag is true, it
 * posts a check to the main looper. The check compares the time with lastUIUpdateTime, refreshes
 * it, and reports to anrStatusCallback, which acts only on a false result. Because the check runs
 * on the main thread, a hang is seen only once a queued check finally runs. The thread must be
 * started for any check to be posted.
 */
package com.nortarix.global_module.ANRhandler;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.nortarix.global_module.Logger;
import com.nortarix.global_module.crashhandler.handlers.AppCrashHandler;
import com.nortarix.global_module.utils.Interval;

public class ANRWatchdog extends Thread {
    boolean testingLogsEnabled = false;
    private static int anrInterval = 400;
    private static int anrTimeout = 3500;
    /**
     * Shared by all instances and read by the watchdog thread, which keeps running and posts
     * checks only while it is true.
     */
    private static volatile boolean running = true;
    /**
     * Single-element array, so the static final reference can still hold a changing time. It
     * starts at class load, and both the main-thread check and updateLastUIUpdateTime overwrite
     * it.
     */
    final static long[] lastUIUpdateTime = {System.currentTimeMillis()};
    static ViewGroup coco2dView = null;

    private static final String UNIQUE_LOG_TAG = "anr_and_crash_handler";

    ANRStatusCallback anrStatusCallback = null;
    private Handler mainHandler;

    public ANRWatchdog() {
        Logger.logmsg(UNIQUE_LOG_TAG,"java AnrHandler initialized" );
        mainHandler = new Handler(Looper.getMainLooper());
        anrStatusCallback = new ANRStatusCallback() {
            @Override
            public void onANRStatus(boolean isRespoding) {
                if(!isRespoding){
                    handleANRDetected();
                }

            }
        };
    }

    public static int getInterval() {
        return anrInterval;
    }

    public static int getTimeout() {
        return anrTimeout;
    }

    /**
     * Monitoring is switched off before the restart. Checks already queued behind the hang then
     * return here instead of restarting a second time.
     */
    private void handleANRDetected() {
        if (!running) {
            return;
        }

        Logger.logmsg(UNIQUE_LOG_TAG,"java ANRhandler Anr was detected trying to restart the app" );
        ANRWatchdog.stopMonitoring();

        AppCrashHandler.restartTheAppJavaANR();
    }

    // Posts a check to the main thread; if it runs too long after the last update, the UI is considered stuck
    private void isMainThreadResponsive() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isResponsive = true;

                // The check fails only when more than anrTimeout ms have passed since the last
                // update. With last = 1000 and timeout 3500, a check running at 4600 sees a gap of
                // 3600 and fails, while one at 4500 passes.
                if (!(lastUIUpdateTime[0] > 0 && (System.currentTimeMillis() - lastUIUpdateTime[0] > anrTimeout))) {

                    if (testingLogsEnabled) {
                        Logger.logmsg(UNIQUE_LOG_TAG, "ANRWatchdog isResponsive = true , lastUIUpdateTime[0] > 0  = " + (lastUIUpdateTime[0] > 0)+ " (System.currentTimeMillis() - lastUIUpdateTime[0] > anrTimeout) = "+(System.currentTimeMillis() - lastUIUpdateTime[0] > anrTimeout));
                    }

                } else {
                    if (testingLogsEnabled) {
                        Logger.logmsg(UNIQUE_LOG_TAG, "ANRWatchdog isResponsive = false");
                    }

                    isResponsive = false;
                }

                // Refreshed before reporting, so the next check measures from this one and not
                // from the hang.
                updateLastUIUpdateTime();
                anrStatusCallback.onANRStatus(isResponsive);
            }

        });
    }

    public static void resumeMonitoring() {
        Logger.logmsg(UNIQUE_LOG_TAG,"java ANRhandler resumeMonitoring" );
        // The time spent stopped is no hang: the first check after resuming measures from here.
        updateLastUIUpdateTime();
        running = true;
    }

    public static void setInterval(int interval) {
        anrInterval = interval;
    }

    public static void setTimeout(int timeout) {
        anrTimeout = timeout;
    }

    public static void setViewGroup(ViewGroup coco2dViewGroup){
        coco2dView = coco2dViewGroup;
    }

    public static void stopMonitoring() {
        Logger.logmsg(UNIQUE_LOG_TAG,"java ANRhandler stopMonitoring" );
        running = false;
    }

    // Blocks the UI thread on purpose to simulate an ANR
    public static void triggerANR() {
        Logger.logmsg(UNIQUE_LOG_TAG,"java AnrHandler triggerANR" );
        // coco2dView must have been set through setViewGroup first. The runnable sleeps 10000 ms
        // on the view's thread, well past the default anrTimeout of 3500.
        coco2dView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                }
            }
        }, Interval.getMillisecondsFromSeconds(1.0f));
    }

    public static void updateLastUIUpdateTime() {
        lastUIUpdateTime[0] = System.currentTimeMillis();
    }

    @Override
    public void run() {
        // The loop never ends. stopMonitoring only stops new checks, and an interrupt is printed
        // and ignored.
        while (true) {
            try {
                Thread.sleep(anrInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(running) {
                isMainThreadResponsive();
            }
        }
    }

    interface ANRStatusCallback {
        void onANRStatus(boolean isResponding);
    }
}
