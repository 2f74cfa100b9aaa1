/*
 * It has a single callback, so a lambda can serve as the listener. The wheel is passed so one
 * listener can tell several wheels apart.
 */
package events;

import kankan.wheel.widget.WheelView;

/**
 * Told when a wheel's current item changes, with the old and the new value.
 */
public interface WheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
