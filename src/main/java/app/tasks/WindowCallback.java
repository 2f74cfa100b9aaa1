/*
 * Carries what one answer to a contacts permission request needs. onPermissionResult either runs
 * the denied action, or on a grant registers the contacts observer if the fragment is resumed and
 * then runs the granted action. update shows the rationale toast only while the fragment still has
 * a context. The second constructor leaves all four fields null.
 */
package app.tasks;

import android.graphics.Typeface;
import android.provider.ContactsContract;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.seldelin.calendar.R;

import app.calendar.select.CalendarContentObserver;
import app.ui.ToastUtils;

/**
 * The answer to a permission request of a fragment (the contacts selector's READ_CONTACTS):
 * {@link #onPermissionResult} runs the granted or the denied action; {@link #update} is the
 * rationale shown instead of the request when the user refused it before.
 * The emoji font load (DispatchRunnable) and the image pipeline also name this class (their
 * members below).
 */
public final class WindowCallback implements bitmap.BitmapRecycler, imagepipeline.config.PoolProvider {

    public final Fragment fragment;
    public final Runnable grantedAction;
    public final CalendarContentObserver observer;
    public final Runnable deniedAction;

    public WindowCallback(Fragment fragment, Runnable grantedAction, CalendarContentObserver observer,
            Runnable deniedAction) {
        this.fragment = fragment;
        this.grantedAction = grantedAction;
        this.observer = observer;
        this.deniedAction = deniedAction;
    }

    /** The executor a loader handed along (library). */
    public Object executor;

    /** Built from loaded emoji font data (library); the typeface and metadata are not kept. */
    public WindowCallback(Typeface typeface, Object metadata) {
        this(null, null, null, null);
    }

    public void onPermissionResult(boolean granted) {
        // A denial runs only deniedAction and never touches the observer.
        if (!granted) {
            deniedAction.run();
            return;
        }
        // A grant that arrives while the fragment is showing comes after its onResume, which
        // registers the observer only when the permission is held: register it here then.
        if (fragment.isResumed()) {
            // notifyForDescendants true means changes under any RawContacts sub-URI also reach the
            // observer.
            fragment.requireContext().getContentResolver().registerContentObserver(
                    ContactsContract.RawContacts.CONTENT_URI, true, observer);
        }
        // This runs after registration, so the granted action already finds the observer in place.
        grantedAction.run();
    }

    /** Shows why the permission is needed; the fragment stays without it. */
    public void update() {
        // A detached fragment has no context, and getString would then throw
        // IllegalStateException, so no toast is shown.
        if (fragment.getContext() != null) {
            ToastUtils.show(Toast.LENGTH_LONG,
                    fragment.getString(R.string.shared_contacts_selector_fragment_permission_rationale));
        }
    }
}
