package app.calendar.select;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.tasks.TaskHelper;
import app.helper.LoaderStarter;

import com.seldelin.calendar.fragments.CalendarSelectEventFragment;

/**
 * One observer type serves three LiveData sources. kind selects the reaction, and any kind other
 * than 0 or 1 reloads the list (loader 77).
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
                // Every branch drops the update unless the fragment's lifecycle is at least
                // STARTED. Changes that arrive while stopped are not replayed here.
                if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    fragment.viewModel.mode.setValue(1);
                }
                break;
            }

            case 1: {
                // o must be a non-null Boolean. true shows the progress bar, and false uses GONE
                // so the bar also gives up its layout space.
                if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    fragment.getBinding().progressBar.setVisibility(((Boolean) o) ? View.VISIBLE : View.GONE);
                }
                break;
            }

            default: {
                if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    LoaderStarter.restart(77, fragment, TaskHelper.forFragment(fragment));
                }
                break;
            }
        }
    }
}
