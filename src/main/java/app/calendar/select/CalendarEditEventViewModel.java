/*
 * The event editor's state, held as LiveData in one activity-scoped view model. Callers run reset
 * before opening the editor, then set the flags and date, and call setModel last. The edit model
 * and its backup are published together, so they can be compared later to detect unsaved edits.
 * setValue is LiveData's main-thread setter, so these methods belong on the main thread.
 */
package app.calendar.select;

import androidx.lifecycle.MutableLiveData;

import com.seldelin.calendar.helper.EventEditModel;

import java.util.Calendar;

import app.base.BaseSelectorFragment;

/**
 * The event editor's state, shared at the activity's scope: the model being edited, the backup it
 * is compared with to tell unsaved changes, whether the event is new, and the calendar date the
 * editor was opened from.
 */
public class CalendarEditEventViewModel extends BaseSelectorFragment.BaseViewModel {
    public final MutableLiveData<EventEditModel> editModel = new MutableLiveData<>();
    public final MutableLiveData<EventEditModel> backupModel = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isNewEvent = new MutableLiveData<>(false);
    /**
     * The default date is the time at which the view model was created, not the time it is read.
     */
    public final MutableLiveData<Calendar> dateCalendar = new MutableLiveData<>(Calendar.getInstance());
    public final MutableLiveData<Boolean> modified = new MutableLiveData<>(false);

    /** Clears the edit state: no models, an existing event, today's date, nothing modified. */
    public void reset() {
        editModel.setValue(null);
        backupModel.setValue(null);
        isNewEvent.setValue(false);
        dateCalendar.setValue(Calendar.getInstance());
        modified.setValue(false);
    }

    /** Edits model; a copy of it is kept as the backup. */
    public void setModel(EventEditModel model) {
        // model must not be null, since clone is called on it. The backup is published before the
        // edit model, so an observer of editModel already finds a backup set.
        backupModel.setValue((EventEditModel) model.clone());
        editModel.setValue(model);
    }
}
