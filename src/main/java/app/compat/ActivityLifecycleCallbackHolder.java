/*
 * Watches the activity lifecycle to queue a stop for an activity being recreated. The constructor
 * records the watched activity and its hash code. Started and destroyed callbacks for that
 * activity set flags. Once the activity has been destroyed without being started, each pause
 * callback asks AppCompatRecreation to queue the stop. The stop is queued at most once, and the
 * token is then cleared.
 */
package app.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activity being recreated: once it is destroyed and then paused without having
 * started again, its stop is queued. recreatingToken is the token of the activity being recreated.
 */
public final class ActivityLifecycleCallbackHolder implements Application.ActivityLifecycleCallbacks {
    public Object recreatingToken;
    private Activity activity;
    private final int recreatingHashCode;
    private boolean started;
    private boolean destroyed;
    private boolean stopQueued;

    public ActivityLifecycleCallbackHolder(Activity activity) {
        this.activity = activity;
        // The hash code is taken now because the activity reference is dropped when it is
        // destroyed, but the paused activity must still be matched against it later.
        this.recreatingHashCode = activity.hashCode();
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity a) {
        if (activity == a) {
            // Only the watched activity sets started; once it starts, no stop is queued.
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity a) {}

    @Override
    public void onActivityPaused(Activity a) {
        // Every activity's pause reaches this check. queueOnStopIfNecessary matches it against the
        // saved token and hash code.
        if (destroyed && !stopQueued && !started
                && AppCompatRecreation.queueOnStopIfNecessary(recreatingToken, recreatingHashCode, a)) {
            stopQueued = true;
            // Clearing the token means no later pause can match it again.
            recreatingToken = null;
        }
    }

    @Override
    public void onActivityStopped(Activity a) {}

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity a) {
        if (activity == a) {
            // The reference is dropped so the destroyed activity is not kept alive by this
            // callback.
            activity = null;
            destroyed = true;
        }
    }
}
