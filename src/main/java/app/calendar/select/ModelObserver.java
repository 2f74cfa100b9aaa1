/*
 * Passes LiveData updates of a model to a target chosen by kind. Every kind is currently handled
 * as kind 0, which fills the event editor's views with each non-null edit model it receives.
 */
package app.calendar.select;

import androidx.lifecycle.Observer;

import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.helper.EventEditModel;

/**
 * Observes a model's LiveData; the reaction depends on kind. Kind 0: the event editor shows the
 * edit model that was set.
 */
public final class ModelObserver implements Observer<Object> {
    public final int kind;
    public final Object target;

    public ModelObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        // Any kind, not only 0, casts target to CalendarEditEventFragment.
        switch (kind) {
            case 0:
            default:
                // reset() publishes no model: there is nothing to show until the next one is set
                if (value != null) {
                    ((CalendarEditEventFragment) target).setValuesInViews((EventEditModel) value);
                }
                break;
        }
    }
}
