/*
 * Bridges LiveData to the handler: onChanged forwards each non-null picked time to the handler's
 * invoke and discards its result.
 */
package timepicker;

import androidx.lifecycle.Observer;

import com.akexorcist.snaptimepicker.extension.TimePickedEvent;

import kotlin.jvm.functions.Function1;

/**
 * Observes the view model's picked time and hands each one to its handler.
 */
public final class PickedEventObserver implements Observer<TimePickedEvent> {
    public final Function1<Object, Object> handler;

    public PickedEventObserver(Function1<Object, Object> handler) {
        this.handler = handler;
    }

    @Override
    public void onChanged(TimePickedEvent event) {
        // MutableLiveData can hold null, which is dropped instead of reaching the handler's cast.
        if (event != null) {
            handler.invoke(event);
        }
    }
}
