/*
 * As a Thread.UncaughtExceptionHandler, this class turns a Java crash into a restart of the
 * configured home activity or a shutdown. It does the same when called from the Java ANR, C++ ANR
 * or C++ crash paths. The constructor registers lifecycle callbacks that keep the static
 * liveActivity pointing at the latest created or resumed activity, and that count started
 * activities to track background state. restartTheAppAndReport is the single funnel: a static flag
 * lets one caller through at a time, and the previous crash time from CrashHandlerCache decides
 * whether crashes are looping. It sends Firebase Analytics and Crashlytics reports before
 * System.exit, using the home activity, threshold and switches from CrashHandler's configuration.
 */
package com.nortarix.global_module.crashhandler.handlers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nortarix.global_module.ANRhandler.ANRWatchdog;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.crashhandler.CrashHandler;
import com.nortarix.global_module.crashhandler.cache.CrashHandlerCache;

/**
 * activityCount and isAppInBackground belong to each instance, while liveActivity and the restart
 * flag are static and shared by every entry point, including the static ones called without an
 * instance.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

  public static final String LOG_TAG = "anr_and_crash_handler";
  /**
   * Set here on create and resume but not cleared on destroy; it is the context for the restart
   * intent and for Firebase Analytics.
   */
  public static Activity liveActivity;
  private static final String FIREBASE_EVENT_NAME = "crash_handler";
  private static final String FIREBASE_EVENT_PRENAME = "handler_type_";
  /**
   * Paired with the synchronized check-and-set below so only one trigger runs at a time; reset to
   * false only on ANR paths that neither restart nor exit.
   */
  private static volatile boolean restartIsTriggering = false;
  /**
   * Started-but-not-stopped activities; for example A starts (1), B starts (2), A stops (1), B
   * stops (0) and only then is the app marked as in background.
   */
  private int activityCount = 0;

  private boolean isAppInBackground = false;

  public AppCrashHandler(Application app) {
    app.registerActivityLifecycleCallbacks(
        new Application.ActivityLifecycleCallbacks() {
          public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Logger.logmsg(LOG_TAG, "java ActivityLifecycleCallbacks  onActivityCreated");
            liveActivity = activity;
            ANRWatchdog.resumeMonitoring();
          }

          public void onActivityDestroyed(Activity activity) {
            Logger.logmsg(LOG_TAG, "java ActivityLifecycleCallbacks  onActivityDestroyed");
          }

          public void onActivityPaused(Activity activity) {}

          public void onActivityResumed(Activity activity) {
            Logger.logmsg(LOG_TAG, "java ActivityLifecycleCallbacks  onActivityResumed");
            liveActivity = activity;
          }

          public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

          public void onActivityStarted(Activity activity) {
            if (activityCount == 0) {
              isAppInBackground = false;
              Logger.logmsg(LOG_TAG, "java ActivityLifecycleCallbacks  app is in foreground");
              ANRWatchdog.updateLastUIUpdateTime();
            }
            activityCount++;
          }

          public void onActivityStopped(Activity activity) {
            activityCount--;
            if (activityCount == 0) {
              isAppInBackground = true;
              Logger.logmsg(LOG_TAG, "java ActivityLifecycleCallbacks  app is in background");
              ANRWatchdog.updateLastUIUpdateTime();
            }
          }
        });
  }

  private static void sendCrashlyticsEvent(Throwable throwable) {
    try {
      FirebaseCrashlytics.getInstance().recordException(throwable);
    } catch (Exception e) {
      Logger.logmsg(LOG_TAG, "sendCrashlyticsEvent Exception");
    }
  }

  private static void sendFirebaseEvent(Throwable throwable) {
    try {
      // The capacity is only a sizing hint; two keys are put.
      Bundle firebaseAnalyticsBundle = new Bundle(3);
      firebaseAnalyticsBundle.putString(
          "message", throwable.toString() != null ? throwable.toString() : "null");
      String stackHash = "";
      // Joins all frames, top first, each followed by a newline; an empty stack trace leaves an
      // empty string.
      for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
        stackHash += stackTraceElement.toString() + "\n";
      }
      firebaseAnalyticsBundle.putString("stacktrace", stackHash);
      // Any exception from building or logging the event is caught and only logged, so reporting
      // cannot stop the restart.
      FirebaseAnalytics.getInstance(liveActivity).logEvent(FIREBASE_EVENT_NAME, firebaseAnalyticsBundle);
    } catch (Exception e) {
      Logger.logmsg(LOG_TAG, "sendFirebaseEvent Exception");
    }
  }

  private static void sendFirebaseEventByType(TriggerType triggerType) {
    try {
      Bundle firebaseAnalyticsBundle = new Bundle(1);
      String typeAsString = getTriggerTypeAsString(triggerType);
      firebaseAnalyticsBundle.putString("type", typeAsString);
      // The event name is the prefix plus the type string, for example ANR_CPP gives
      // handler_type_ANR_CPP; failures are swallowed without logging.
      FirebaseAnalytics.getInstance(liveActivity)
          .logEvent(FIREBASE_EVENT_PRENAME + typeAsString, firebaseAnalyticsBundle);
    } catch (Exception e) {
    }
  }

  public static void restartTheAppJavaANR() {
    Logger.logmsg(LOG_TAG, "restartTheApp called from java anr handler");
    AppCrashHandler.restartTheAppAndReport(null, null, TriggerType.ANR_JAVA);
  }

  public static void restartTheAppCppANR() {
    Logger.logmsg(LOG_TAG, "restartTheApp called from c++ ANR handler");
    AppCrashHandler.restartTheAppAndReport(null, null, TriggerType.ANR_CPP);
  }

  public static void restartTheAppCppCrash() {
    Logger.logmsg(LOG_TAG, "restartTheApp called from c++ crash handler");
    AppCrashHandler.restartTheAppAndReport(null, null, TriggerType.CRASH_CPP);
  }

  public static void restartTheAppAndReport(Thread t, Throwable e, TriggerType triggerType) {
    // Later callers return at once, doing nothing, until the flag is cleared.
    synchronized (AppCrashHandler.class) {
      if (restartIsTriggering) return;
      restartIsTriggering = true;
    }
    boolean itsInLoop = true;
    long time = System.currentTimeMillis();
    // The ANR and C++ entry points pass null for both arguments. Only a Java crash supplies a
    // thread and throwable, and only the two ANR types are from an ANR handler.
    boolean isFromAnrHandler = triggerType == TriggerType.ANR_JAVA || triggerType == TriggerType.ANR_CPP;

    // The previous time is read before the current one is stored, so the next trigger compares
    // against this one; a stored 0 means no earlier crash.
    long lastTime = CrashHandlerCache.getLastCrashDate();
    CrashHandlerCache.setLastCrashDate(time);
    if (liveActivity == null)
      Logger.logmsg(LOG_TAG, "restartTheAppAndReport liveActivity = null");
    if (CrashHandler.getInstance().getConfiguration().getHomeActivity() == null)
      Logger.logmsg(LOG_TAG, "restartTheAppAndReport getHomeActivity = null");

    // The type event needs an activity as context, so it is skipped when none is known.
    if (liveActivity != null) {
      Thread firebaseSendingThread = new Thread(() -> sendFirebaseEventByType(triggerType));
      firebaseSendingThread.start();
    }
    // Short pause after starting the event thread
    try {
      // Without this pause, System.exit below could end the process before the event thread has
      // run.
      Thread.sleep(500);
    } catch (InterruptedException ex) {
    }

    if (liveActivity != null
        && CrashHandler.getInstance().getConfiguration().getHomeActivity() != null) {
      Logger.logmsg(LOG_TAG, "restartTheAppAndReport liveActivity != null");
      long crashThreshold = CrashHandler.getInstance().getConfiguration().getCrashThreshold();
      long timeDiff = time - lastTime;
      Logger.logmsg(
          LOG_TAG, "timeDiff " + timeDiff + " lastTime " + lastTime + " time " + time);
      // A loop means an earlier crash less than the threshold ago: with threshold 5000 and
      // lastTime 1000, time 4000 gives timeDiff 3000 and a loop, while time 7000 gives 6000 and a
      // restart.
      itsInLoop = lastTime != 0 && timeDiff < crashThreshold;
      Logger.logmsg(LOG_TAG, "itsInLoop " + itsInLoop);
      if (!itsInLoop) {
        Logger.logmsg(
            LOG_TAG, "restartTheAppAndReport itsInLoop = false app should restart now");

        // Only a Java crash supplies a throwable, so these reports are skipped for ANR and C++
        // triggers; each is also gated by its configuration switch and runs on this thread before
        // exit.
        if (e != null
            && CrashHandler.getInstance().getConfiguration().isEnableFirebaseEventEnabled())
          sendFirebaseEvent(e);
        if (e != null && CrashHandler.getInstance().getConfiguration().isCrashlyticsEventEnabled())
          sendCrashlyticsEvent(e);
        Intent i =
            new Intent(
                liveActivity, CrashHandler.getInstance().getConfiguration().getHomeActivity());
        // CLEAR_TOP removes any activities above an existing home activity instance.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        liveActivity.finish();
        liveActivity.startActivity(i);

        // Ends the current process once the home activity start has been requested.
        System.exit(0);
      } else {
        // A looping crash closes the app rather than restarting again; a looping ANR only clears
        // the flag and lets the app keep running.
        if (!isFromAnrHandler) {
          Logger.logmsg(
              LOG_TAG,
              "restartTheAppAndReport itsInLoop = true && isFromAnrHandler = false app should close now");
          liveActivity.finish();
          System.exit(0);
        } else {
          restartIsTriggering = false;
        }
      }
    } else {
      // With nothing to restart from, a crash still closes the app: its thread is dead.
      if (!isFromAnrHandler) System.exit(0);
      restartIsTriggering = false;
    }
    Logger.logmsg(LOG_TAG, "restartTheAppAndReport end");
  }

  /**
   * Thrown on the calling thread, so where this class is the handler it arrives at
   * uncaughtException as CRASH_JAVA.
   */
  public static void triggerCrash() {
    Logger.logmsg(LOG_TAG, "CrashHandler triggerCrash");
    // Deliberate NullPointerException
    Activity context = null;
    context.getIntent().getIntExtra(null, 0);
  }

  /**
   * A null argument makes the switch throw NullPointerException; ERROR is reached only if no case
   * matches, which none of the four constants do.
   */
  public static String getTriggerTypeAsString(TriggerType tt) {
    switch (tt) {
      case ANR_JAVA:
        return "ANR_JAVA";
      case ANR_CPP:
        return "ANR_CPP";
      case CRASH_JAVA:
        return "CRASH_JAVA";
      case CRASH_CPP:
        return "CRASH_CPP";
    }
    return "ERROR";
  }

  /**
   * Reflects the last start or stop transition seen by this instance; false until the last started
   * activity stops.
   */
  public boolean isAppInBackground() {
    return isAppInBackground;
  }

  /**
   * Java crashes share the restart, loop detection and reporting path used by the ANR and C++
   * triggers.
   */
  public void uncaughtException(Thread t, Throwable e) {
    Logger.logmsg(
        LOG_TAG, "uncaughtException triggered by java crash Handler trying to restart the app");
    restartTheAppAndReport(t, e, TriggerType.CRASH_JAVA);
  }

  /**
   * Names the entry point; crash types end the process whenever they pass the restart guard, while
   * ANR types may leave the app running.
   */
  enum TriggerType {
    ANR_CPP,
    ANR_JAVA,
    CRASH_CPP,
    CRASH_JAVA,
  }

  /**
   * Prints a message five times one second apart, then a finish message; an interrupt is printed
   * and the loop continues.
   */
  class MyRunnable implements Runnable {
    public void run() {
      for (int i = 0; i < 5; i++) {
        System.out.println("New thread is running...");
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      System.out.println("New thread finished.");
    }
  }
}
