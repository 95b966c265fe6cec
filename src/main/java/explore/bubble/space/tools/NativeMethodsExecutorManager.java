package explore.bubble.space.tools;

import android.util.Log;

import explore.bubble.space.main.BubbleShooterOriginal;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs Java-to-game calls, static methods reached by reflection. Calls made before the engine has
 * loaded are kept and run, in order, by executeQueue once it has.
 */
public class NativeMethodsExecutorManager {
    private static final String TAG = "CallBackExecutorManager";
    private static final List<NativeMethod> sQueue = new ArrayList<>();

    /**
     * Null types and args mean that the method takes none.
     */
    public static synchronized void addToQueue(String className, String methodName, Class[] argTypes, Object[] args) {
        NativeMethod method = new NativeMethod(className, methodName,
                argTypes != null ? argTypes : new Class[0], args != null ? args : new Object[0]);
        // While kept calls wait, a new one waits behind them so that the order holds.
        if (BubbleShooterOriginal.isCocos2dxLoaded && sQueue.isEmpty()) {
            method.run();
        } else {
            sQueue.add(method);
        }
    }

    public static synchronized void executeQueue() {
        Log.i(TAG, "Running " + sQueue.size() + " queued calls");
        for (NativeMethod method : sQueue) {
            method.run();
        }
        sQueue.clear();
    }

    private static class NativeMethod {
        private final String mClassName;
        private final String mMethodName;
        private final Class[] mArgTypes;
        private final Object[] mArgs;

        NativeMethod(String className, String methodName, Class[] argTypes, Object[] args) {
            mClassName = className;
            mMethodName = methodName;
            mArgTypes = argTypes;
            mArgs = args;
        }

        void run() {
            Log.i(TAG, "Calling " + mClassName + "." + mMethodName);
            try {
                Class.forName(mClassName).getMethod(mMethodName, mArgTypes).invoke(null, mArgs);
            } catch (Exception | LinkageError e) {
                Log.e(TAG, "Call to " + mClassName + "." + mMethodName + " failed", e);
            }
        }
    }
}
