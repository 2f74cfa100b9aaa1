/*
 * Inflates activity_main and looks up its seven views once, keeping them in fields so callers
 * avoid repeated findViewById calls. inflate is the only way to build a binding, and getRoot
 * returns the view to set as content.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calendar.resources.IdRes;
import app.calendar.resources.LayoutRes;

/**
 * View binding of layout activity_main: the six use-case buttons, in the order MainActivity numbers
 * them (0 full custom ... 5 view-model callback), and the selected-time text.
 */
public final class ActivityMainBinding {
    private final LinearLayout rootView;
    public final Button buttonFullCustomTimePicker;
    public final Button buttonNoCustomTimePicker;
    public final Button buttonPreselectedTime;
    public final Button buttonTimeInterval;
    public final Button buttonTimeRange;
    public final Button buttonViewModelCallback;
    /** textViewTime */
    public final TextView timeText;

    /**
     * Each lookup returns null when the layout lacks that id, and the field then stays null.
     */
    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.buttonFullCustomTimePicker = rootView.findViewById(IdRes.buttonFullCustomTimePicker);
        this.buttonNoCustomTimePicker = rootView.findViewById(IdRes.buttonNoCustomTimePicker);
        this.buttonPreselectedTime = rootView.findViewById(IdRes.buttonPreselectedTime);
        this.buttonTimeInterval = rootView.findViewById(IdRes.buttonTimeInterval);
        this.buttonTimeRange = rootView.findViewById(IdRes.buttonTimeRange);
        this.buttonViewModelCallback = rootView.findViewById(IdRes.buttonViewModelCallback);
        this.timeText = rootView.findViewById(IdRes.textViewTime);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root without parent layout params, and
        // the cast throws ClassCastException unless the layout's root is a LinearLayout.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(LayoutRes.activity_main, null, false));
    }
}
