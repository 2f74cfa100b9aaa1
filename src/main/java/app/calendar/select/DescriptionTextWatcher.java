package app.calendar.select;

import android.text.Editable;
import android.text.TextWatcher;

import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.helper.EventEditModel;

import java.lang.ref.WeakReference;

/**
 * Writes what the user types in the editor's description field into the edited event.
 */
public final class DescriptionTextWatcher implements TextWatcher {
    public final WeakReference<CalendarEditEventFragment> fragmentRef;

    public DescriptionTextWatcher(CalendarEditEventFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        CalendarEditEventFragment fragment = fragmentRef.get();
        if (fragment == null || fragment.viewModel == null) {
            return;
        }
        EventEditModel model = fragment.viewModel.editModel.getValue();
        if (model == null || model.isDestroyed()) {
            return;
        }
        model.instance.description = s.toString();
        fragment.viewModel.modified.setValue(true);
    }
}
