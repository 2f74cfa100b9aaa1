/*
 * Holds the prompting activity only weakly, so a pending prompt does not keep that activity alive.
 */
package app.crash;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Asks (DispatchRunnable kind 22) whether crash reports may be sent, on the activity it weakly
 * holds.
 */
public final class CrashReportPrompt {
    public WeakReference<Activity> activityRef;
}
