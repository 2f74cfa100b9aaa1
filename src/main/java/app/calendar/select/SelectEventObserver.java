package app.calendar.select;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.tasks.TaskHelper;
import app.ui.ToastUtils;

import com.seldelin.calendar.fragments.CalendarSelectEventFragment;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

/**
 * One observer type serves three LiveData sources. kind selects the reaction, and any kind other
 * than 0 or 1 takes the toast branch.
 */
public final class SelectEventObserver implements Observer {

    public final int kind;
    public final CalendarSelectEventFragment fragment;

    public SelectEventObserver(final CalendarSelectEventFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object o) {
        switch (kind) {
            case 0: {
                // Every branch drops the update unless the lifecycle read through fragment.T.c is
                // at least STARTED. Changes that arrive while stopped are not replayed here.
                if (fragment.T.c.isAtLeast(Lifecycle.State.STARTED)) {
                    ((SelectEventViewModel) fragment.viewModel).mode.i(1);
                }
                break;
            }

            case 1: {
                // o must be a non-null Boolean. true shows the progress bar, and false uses GONE
                // so the bar also gives up its layout space.
                if (fragment.T.c.isAtLeast(Lifecycle.State.STARTED)) {
                    ((ProgressBarCircularIndeterminate) fragment.binding.progressBar).setVisibility(((Boolean) o) ? View.VISIBLE : View.GONE);
                }
                break;
            }

            default: {
                if (fragment.T.c.isAtLeast(Lifecycle.State.STARTED)) {
                    ToastUtils.showFor(77, fragment, TaskHelper.forFragment(fragment));
                }
                break;
            }
        }
    }
}
