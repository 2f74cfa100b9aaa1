/*
 * Wheel change listener whose callback does nothing, so every value change is ignored.
 */
package wheel.picker;

import events.WheelChangeListener;

import kankan.wheel.widget.WheelView;

public final class NoOpWheelListener implements WheelChangeListener {
    @Override
    public final void onChanged(final WheelView wheelView, final int oldValue,
            final int newValue) {
    }
}
