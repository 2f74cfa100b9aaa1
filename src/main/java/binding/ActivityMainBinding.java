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
    /** buttonFullCustomTimePicker */
    public final Button firstButton;
    /** buttonNoCustomTimePicker */
    public final Button secondButton;
    /** buttonPreselectedTime */
    public final Button thirdButton;
    /** buttonTimeInterval */
    public final Button fourthButton;
    /** buttonTimeRange */
    public final Button fifthButton;
    /** buttonViewModelCallback */
    public final Button sixthButton;
    /** textViewTime */
    public final TextView timeText;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.firstButton = rootView.findViewById(IdRes.buttonFullCustomTimePicker);
        this.secondButton = rootView.findViewById(IdRes.buttonNoCustomTimePicker);
        this.thirdButton = rootView.findViewById(IdRes.buttonPreselectedTime);
        this.fourthButton = rootView.findViewById(IdRes.buttonTimeInterval);
        this.fifthButton = rootView.findViewById(IdRes.buttonTimeRange);
        this.sixthButton = rootView.findViewById(IdRes.buttonViewModelCallback);
        this.timeText = rootView.findViewById(IdRes.textViewTime);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding((LinearLayout) inflater.inflate(LayoutRes.activity_main, null, false));
    }
}
