/*
 * Static helpers that tell whether an activity may still show UI and that unwrap a context to its
 * activity.
 */
package app.state;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Whether an activity can still show things, and the activity behind a context. */
public final class ActivityStates {
	/** True when there is no activity, or it is finishing or destroyed. */
	public static boolean isGone(Activity activity) {
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}

	/** The activity a context is or wraps, null if none. */
	public static Activity findActivity(Context context) {
		// Activity is itself a ContextWrapper, so the check sits inside the loop; a null or
		// non-wrapper context ends the walk with null.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
}
