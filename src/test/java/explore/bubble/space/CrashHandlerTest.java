/*
 * Tests the crash handler on three paths: an uncaught Java exception, a main thread that the
 * watchdog finds blocked, and the entry points the game calls. When a restart happens it must log
 * its own event and start the game again as a new task. Before each test the static restart flag
 * is reset and System.exit is turned into a SecurityException; after the test, the security
 * manager is removed. assertRestarted takes the start that was made, and the last crash date is
 * set back to 0 where a second restart must follow.
 */
package explore.bubble.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nortarix.global_module.ANRhandler.ANRWatchdog;
import com.nortarix.global_module.crashhandler.cache.CrashHandlerCache;
import com.nortarix.global_module.crashhandler.handlers.AppCrashHandler;

import explore.bubble.space.main.BubbleShooterOriginal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

/**
 * A restart ends the process with System.exit: here a security manager turns that into an
 * exception, so that the test goes on.
 */
public class CrashHandlerTest extends GameTestBase {

    @Before
    public void stopExits() {
        // The flag is static, so it is set false here rather than left as an earlier test ended
        // it.
        ReflectionHelpers.setStaticField(AppCrashHandler.class, "restartIsTriggering", false);
        // checkPermission is left empty so that every other permission check still passes; only
        // checkExit throws, with the exit status in its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
    }

    @After
    public void allowExits() {
        // Removing the manager lets exits work again for the rest of the JVM.
        System.setSecurityManager(null);
    }

    /**
     * Asserts that the game was started anew as a new task, and takes that start.
     */
    private void assertRestarted() {
        // getNextStartedActivity also takes the intent, so a later assertNull sees only starts
        // made after this point. Resetting the flag lets another restart in the same test go
        // through.
        Intent restart = shadowOf((Application) context()).getNextStartedActivity();
        assertEquals(BubbleShooterOriginal.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ReflectionHelpers.setStaticField(AppCrashHandler.class, "restartIsTriggering", false);
    }

    @Test
    public void javaCrashClosesTheGameBeforeAnyActivityThenIsReportedAndRestartsItButASecondOneClosesIt() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // With no live activity the handler exits without starting anything. The flag and the
        // crash date are then reset so that the next crash counts as a first one.
        AppCrashHandler.liveActivity = null;
        assertThrows(SecurityException.class, () -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("early")));
        assertNull(shadowOf((Application) context()).getNextStartedActivity());
        ReflectionHelpers.setStaticField(AppCrashHandler.class, "restartIsTriggering", false);
        CrashHandlerCache.setLastCrashDate(0);

        BubbleShooterOriginal game = start();
        assertThrows(SecurityException.class, () -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom")));
        assertRestarted();
        assertTrue(game.isFinishing());
        assertTrue(logged("Logging event crash_handler"));
        assertTrue(logged("Recording exception java.lang.IllegalStateException: boom"));

        // The crash date is not reset this time, so this crash comes right after the last one and
        // closes the app without a restart.
        assertThrows(SecurityException.class, () -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("again")));
        assertNull(shadowOf((Application) context()).getNextStartedActivity());
    }

    @Test
    public void blockedMainThreadAfterAStopAndResumeRestartsOnceThenKeepsRunningWithinTheThreshold() throws InterruptedException {
        start();
        // The timeout is 2000 ms. While monitoring is stopped, 2.5 seconds pass without a restart;
        // after resuming, 0.5 seconds is under the timeout, so there is still none.
        ANRWatchdog.setTimeout(2000);
        ANRWatchdog.stopMonitoring();
        Thread.sleep(2500);
        ANRWatchdog.resumeMonitoring();
        Thread.sleep(500);
        idle(1);
        assertNull(shadowOf((Application) context()).getNextStartedActivity());
        // The forced ANR surfaces on the next looper run as the exit. The restart is logged as a
        // Java ANR, and the watchdog stops running.
        ANRWatchdog.triggerANR();
        assertThrows(SecurityException.class, () -> idle(2));
        assertRestarted();
        assertTrue(logged("Logging event handler_type_ANR_JAVA"));
        assertFalse(ReflectionHelpers.<Boolean>getStaticField(ANRWatchdog.class, "running"));

        AppCrashHandler.restartTheAppJavaANR();
        assertNull(shadowOf((Application) context()).getNextStartedActivity());
    }

    @Test
    public void gameEntryPointsRestartWithTheirOwnTypesAndCrash() {
        start();
        // The two game entry points each restart with their own event type. The crash date is
        // reset between them so the second is not taken as a repeat.
        assertThrows(SecurityException.class, AppCrashHandler::restartTheAppCppANR);
        assertRestarted();
        CrashHandlerCache.setLastCrashDate(0);
        assertThrows(SecurityException.class, AppCrashHandler::restartTheAppCppCrash);
        assertRestarted();
        assertTrue(logged("Logging event handler_type_ANR_CPP"));
        assertTrue(logged("Logging event handler_type_CRASH_CPP"));
        assertThrows(NullPointerException.class, AppCrashHandler::triggerCrash);
    }

    @Test
    public void appIsInBackgroundWhileNoActivityIsStarted() {
        // The default uncaught handler is the AppCrashHandler. It reports the app as in the
        // background while no activity is started, and as in front once one is started again.
        AppCrashHandler handler = (AppCrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        start();
        assertFalse(handler.isAppInBackground());
        controller.pause().stop();
        assertTrue(handler.isAppInBackground());
        controller.start();
        assertFalse(handler.isAppInBackground());
    }
}
