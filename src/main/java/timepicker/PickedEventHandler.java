/*
 * Adapts a picked-time event to a two-argument callback, exposed as a Kotlin Function1 so it can
 * sit behind PickedEventObserver. The kind is fixed at construction and selects how the event is
 * unpacked. invoke casts its untyped argument to TimePickedEvent and returns whatever the callback
 * returns.
 */
package timepicker;

import com.akexorcist.snaptimepicker.extension.TimePickedEvent;

import app.functions.SuspendFunction;
import kotlin.jvm.functions.Function1;

/**
 * Turns a picked-time event into its two values, chosen by kind: 0 passes the event's hour and
 * minute to the callback (MainActivity's showSelectedTime).
 */
public final class PickedEventHandler implements Function1<Object, Object> {
    public final int kind;
    public final SuspendFunction callback;

    public PickedEventHandler(int kind, SuspendFunction callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object event) {
        switch (kind) {
            case 0:
                TimePickedEvent picked = (TimePickedEvent) event;
                return callback.invoke(picked.getHour(), picked.getMinute());
            default:
                // Any kind other than 0 fails here on the first event, not at construction.
                throw new IllegalStateException("No picked-event handler of kind " + kind);
        }
    }
}
