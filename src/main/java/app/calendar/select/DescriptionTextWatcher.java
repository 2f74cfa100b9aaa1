/*
 * Reuses the title watcher's update path but stores the typed text as the event's description.
 */
package app.calendar.select;

import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.shared.calendar.provider.model.Instance;

/**
 * Writes what the user types in the editor's description field into the edited event.
 */
public final class DescriptionTextWatcher extends TitleTextWatcher {

    public DescriptionTextWatcher(CalendarEditEventFragment fragment) {
        super(fragment);
    }

    @Override
    void store(Instance instance, String text) {
        // Called by the inherited afterTextChanged only when a live edit model exists.
        instance.description = text;
    }
}
