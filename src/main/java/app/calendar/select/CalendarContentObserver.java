/*
 * Reacts to content changes for one screen. Both constructors bind the observer to the main
 * looper, so onChange always runs on the main thread, where views may be touched. A Runnable
 * action takes priority; otherwise the owner's type picks the reload. release drops both
 * references, after which late notifications do nothing.
 */
package app.calendar.select;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.calendar.fragments.CalendarSelectEventFragment;

/**
 * Observes a content provider for a screen (owner), on the main thread. On a change a Runnable
 * action is run; without one the owner's list is reloaded: the consult screen's period, the event
 * search's loader. release() drops both references.
 */
public class CalendarContentObserver extends ContentObserver {

	public Object owner;
	public Object action;

	public CalendarContentObserver(final Object owner) {
		this(owner, null);
	}

	public CalendarContentObserver(final Object owner, final Object action) {
		// Handing the main-looper handler to ContentObserver makes it deliver onChange on the main
		// thread.
		super(new Handler(Looper.getMainLooper()));
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void onChange(final boolean selfChange) {
		Object target = owner;
		// After release, or when no owner was given, a change is ignored.
		if (target == null) {
			return;
		}
		if (action instanceof Runnable) {
			((Runnable) action).run();
		} else if (target instanceof CalendarDisplayPeriodEventsFragment) {
			CalendarDisplayPeriodEventsFragment fragment = (CalendarDisplayPeriodEventsFragment) target;
			// The consult screen reloads only while its view exists.
			if (fragment.getCurrentDateTextView() != null) {
				fragment.dateChanged();
			}
		} else if (target instanceof CalendarSelectEventFragment) {
			// The search screen's reload goes through SelectEventObserver kind 2 with a null
			// value, the same path as its own updates.
			new SelectEventObserver((CalendarSelectEventFragment) target, 2).onChanged(null);
		}
	}

	public void release() {
		owner = null;
		action = null;
	}

	/** The event search's name for release(). */
	public void unregister() {
		release();
	}
}
