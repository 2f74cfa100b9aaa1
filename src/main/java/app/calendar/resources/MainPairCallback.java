/*
 * Adapts a two-argument function call to MainActivity.showSelectedTime. invoke unboxes both
 * arguments as ints and passes them on in the order received, so the activity gets the pair
 * unchanged.
 */
package app.calendar.resources;

import com.seldelin.calendar.MainActivity;

import app.functions.SuspendFunction;
import kotlin.Unit;

/**
 * Every mode, including unknown ones, forwards the same two values to showSelectedTime and returns
 * Unit.INSTANCE.
 */
public final class MainPairCallback implements SuspendFunction {
    /**
     * mode and activity are public final and fixed at construction, so one instance always targets
     * the same activity.
     */
    public final int mode;
    public final MainActivity activity;

    public MainPairCallback(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Unit unitValue = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        // The casts run before the switch, so in every mode a non-Integer argument throws
        // ClassCastException and a null one throws NullPointerException on unboxing, before the
        // activity is called.
        int firstValue = (Integer) first;
        int secondValue = (Integer) second;
        switch (mode) {
            case 0: {
                mainActivity.showSelectedTime(firstValue, secondValue);
                return unitValue;
            }
            case 1: {
                mainActivity.showSelectedTime(firstValue, secondValue);
                return unitValue;
            }
            case 2: {
                mainActivity.showSelectedTime(firstValue, secondValue);
                return unitValue;
            }
            case 3: {
                mainActivity.showSelectedTime(firstValue, secondValue);
                return unitValue;
            }
            case 4: {
                mainActivity.showSelectedTime(firstValue, secondValue);
                return unitValue;
            }
            default: {
                mainActivity.showSelectedTime(firstValue, secondValue);
                return unitValue;
            }
        }
    }
}
