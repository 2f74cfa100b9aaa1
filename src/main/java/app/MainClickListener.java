/*
 * Opens the time picker when one of MainActivity's buttons is clicked, set up one way for each
 * button kind. onClick builds a fresh dialog builder on every click, applies the kind's settings,
 * builds the dialog, attaches a MainPairCallback for every kind except 5, and shows the dialog
 * through the activity's support fragment manager.
 */
package app;

import android.view.View;

import com.akexorcist.snaptimepicker.SnapTimePickerDialog;
import com.akexorcist.snaptimepicker.TimeRange;
import com.akexorcist.snaptimepicker.TimeValue;
import com.seldelin.calendar.MainActivity;

import app.calendar.resources.MainPairCallback;
import app.calendar.resources.StringRes;

/**
 * MainActivity's button clicks, chosen by kind: each opens the time picker set up its own way.
 * 0 full custom (title, prefix, suffix), 1 no custom, 2 preselected time, 3 time interval,
 * 4 time range, 5 view-model callback (the picked time comes back through TimePickerViewModel).
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Chosen once by the caller. Any value not matched below, including 5, falls to the view-model
     * setup.
     */
    public final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SnapTimePickerDialog.Builder builder = new SnapTimePickerDialog.Builder();
        switch (kind) {
            case 0:
                builder.setTitle(StringRes.title);
                builder.setPrefix(StringRes.time_prefix);
                builder.setSuffix(StringRes.time_suffix);
                break;
            case 1:
                break;
            case 2:
                // Kind 2 opens on 14:30 instead of the picker's own starting time.
                builder.setPreselectedTime(new TimeValue(14, 30));
                break;
            case 3:
                // Kind 3 asks the picker for a time interval of 5.
                builder.setTimeInterval(5);
                break;
            case 4:
                // Kind 4 limits the choice to 8:00 through 18:30.
                builder.setSelectableTimeRange(new TimeRange(new TimeValue(8, 0), new TimeValue(18, 30)));
                break;
            default:
                builder.useViewModel();
                break;
        }
        SnapTimePickerDialog dialog = builder.build();
        if (kind != 5) {
            // The view-model way has no listener: MainActivity observes the view model instead.
            dialog.setListener(new MainPairCallback(activity, kind));
        }
        // Showing under the library's TAG gives the dialog a known fragment tag in the activity's
        // manager.
        dialog.show(activity.getSupportFragmentManager(), SnapTimePickerDialog.TAG);
    }
}
