/*
 * Copies the editor's title field into the edited event on each change. Only afterTextChanged
 * acts, and store is the per-field hook that subclasses override. The fragment is held weakly, so
 * the watcher does not keep a closed editor alive.
 */
package app.calendar.select;

import android.text.Editable;
import android.text.TextWatcher;

import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.helper.EventEditModel;
import com.seldelin.shared.calendar.provider.model.Instance;

import java.lang.ref.WeakReference;

/**
 * Writes what the user types in the editor's title field into the edited event.
 */
public class TitleTextWatcher implements TextWatcher {
    /**
     * A weak reference, so a watcher still attached to a view does not keep the fragment in
     * memory.
     */
    public final WeakReference<CalendarEditEventFragment> fragmentRef;

    public TitleTextWatcher(CalendarEditEventFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        CalendarEditEventFragment fragment = fragmentRef.get();
        // Once the fragment is collected, or has no view model yet, typing changes nothing.
        if (fragment == null || fragment.viewModel == null) {
            return;
        }
        EventEditModel model = fragment.viewModel.editModel.getValue();
        // With no model, or one already destroyed, nothing is written and the modified flag is
        // left alone.
        if (model == null || model.isDestroyed()) {
            return;
        }
        store(model.instance, s.toString());
        // Any text change, including one set by code, marks the edit as modified.
        fragment.viewModel.modified.setValue(true);
    }

    /** Puts the typed text into its field of the event. */
    void store(Instance instance, String text) {
        instance.title = text;
    }
}
