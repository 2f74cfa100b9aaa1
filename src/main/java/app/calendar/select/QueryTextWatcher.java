/*
 * After every edit, writes StringUtils.stripAccents of the whole text into the fragment's
 * viewModel.query, but only while the referenced fragment is non-null and added; otherwise the
 * edit is dropped.
 */
package app.calendar.select;

import android.text.Editable;

import app.base.BaseSelectorFragment;
import app.text.FragmentTextWatcher;
import app.util2.StringUtils;

import com.seldelin.calendar.fragments.CalendarSelectEventFragment;

public final class QueryTextWatcher extends FragmentTextWatcher {

    @Override
    public void afterTextChanged(final Editable editable) {
        // Although the constructor accepts any BaseSelectorFragment, this cast needs a
        // CalendarSelectEventFragment.
        CalendarSelectEventFragment fragment = (CalendarSelectEventFragment) fragmentReference.get();
        if (fragment != null && fragment.isAdded()) {
            fragment.viewModel.query.setValue(StringUtils.stripAccents(editable.toString()));
        }
    }

    public QueryTextWatcher(final BaseSelectorFragment fragment) {
        super(fragment);
    }

}
