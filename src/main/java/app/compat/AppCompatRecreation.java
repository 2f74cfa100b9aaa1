/*
 * Resolves, once at class load, the hidden platform fields and methods that recreating an activity
 * on old platforms needs. Each lookup that throws leaves its handle null. queueOnStopIfNecessary
 * uses the token and main-thread fields to find the activity being recreated, then posts a
 * TaskRunnable kind 3 at the front of the main queue with the main thread object and the token.
 */
package app.compat;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.tasks2.TaskRunnable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The reflective handles used to recreate an activity on old platforms (DispatchRunnable kind 10,
 * TaskRunnable kind 3). Each is null when the platform lacks it.
 */
public final class AppCompatRecreation {
    /**
     * Posts to the main thread's queue; queueOnStopIfNecessary uses it to put the stop first.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Must stay declared before the method handles, since static fields are set in order and
     * method checks it for null.
     */
    public static final Class<?> activityThreadClass = activityThreadClass();
    public static final Field mainThreadField = field("mMainThread");
    /**
     * mMainThread and mToken are looked up as fields declared directly on Activity and made
     * accessible.
     */
    public static final Field tokenField = field("mToken");
    /**
     * The two performStopActivity handles cover its signatures with and without a trailing String
     * argument. Either may be null.
     */
    public static final Method performStopWithReason = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method performStop = method("performStopActivity", IBinder.class, boolean.class);
    /**
     * Looked up only when the platform level is O or O_MR1; on every other level this handle is
     * null.
     */
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
            ? method("requestRelaunchActivity", IBinder.class, java.util.List.class, java.util.List.class,
                    int.class, boolean.class, android.content.res.Configuration.class,
                    android.content.res.Configuration.class, boolean.class, boolean.class)
            : null;

    private static Class<?> activityThreadClass() {
        try {
            // Class.forName throws when the class is absent, which leaves every method handle
            // null.
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        // Without the ActivityThread class there is nothing to search.
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Queues the stop of the activity being recreated at the front of the main queue, when the
     * activity is the one recreated (same token and hash code). Returns whether it was queued.
     */
    public static boolean queueOnStopIfNecessary(Object recreatingToken, int recreatingHashCode, Activity activity) {
        try {
            Object token = tokenField.get(activity);
            // The token is compared by identity, and the hash code must also match, so only the
            // very activity recorded earlier is stopped.
            if (token != recreatingToken || activity.hashCode() != recreatingHashCode) {
                return false;
            }
            Object activityThread = mainThreadField.get(activity);
            // Putting the stop at the front of the queue makes it run before any message already
            // queued.
            mainHandler.postAtFrontOfQueue(new TaskRunnable(3, activityThread, token));
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
