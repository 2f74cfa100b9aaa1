/*
 * Holds one MutableLiveData for the latest picked time; it starts with no value, and observers
 * receive each value set on it afterwards.
 */
package timepicker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.akexorcist.snaptimepicker.extension.TimePickedEvent;

/**
 * The activity-scoped view model through which a time picker set to use the view model delivers
 * the picked time: the picker sets pickedEvent, and MainActivity observes it.
 */
public final class TimePickerViewModel extends ViewModel {
    public final MutableLiveData<TimePickedEvent> pickedEvent = new MutableLiveData<>();
}
