/*
 * Handles the dialog answer about an instance, by kind. Kind 2 opens the instance in the search
 * screen when the positive button is pressed, after unpacking the fragment from a chain of two
 * TaskRunnables. Any other kind ignores the answer.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.tasks2.TaskRunnable;

import com.seldelin.calendar.fragments.CalendarSelectEventFragment;
import com.seldelin.shared.calendar.provider.model.Instance;

/**
 * Takes the user's answer about an instance. kind 2: the search screen asked whether to open a
 * repeating event (all its occurrences); the positive answer opens it in the editor. source is
 * the kind-6 TaskRunnable; its secondArg is the kind-7 one, whose secondArg is the fragment.
 */
public final class InstanceConsumer implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object source;
    public final Instance instance;

    public InstanceConsumer(final int kind, final Object source, final Instance instance) {
        this.kind = kind;
        this.source = source;
        this.instance = instance;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (kind) {
            case 2: {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // source's secondArg is the kind-7 TaskRunnable, and that one's secondArg is
                    // the search fragment.
                    TaskRunnable selection = (TaskRunnable) ((TaskRunnable) source).secondArg;
                    CalendarSelectEventFragment fragment = (CalendarSelectEventFragment) selection.secondArg;
                    // If the fragment was detached while the dialog was open, nothing is selected.
                    if (fragment.getActivity() != null) {
                        CalendarSelectEventFragment.selectInstance(fragment, instance);
                    }
                }
                break;
            }
            default:
                // Every kind other than 2 ignores the answer.
                break;
        }
    }
}
