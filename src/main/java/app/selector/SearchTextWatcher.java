/*
 * Copies the filter field's text into the selector view model's searchQuery after every edit, so
 * observers of that LiveData react to typing; the two empty callbacks are there only because
 * TextWatcher declares them.
 */
package app.selector;

import android.text.Editable;
import android.text.TextWatcher;

import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;

import java.util.Objects;

/**
 * Pushes each edit of the contacts selector's filter field into its view model's searchQuery.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final SharedContactsSelectorFragment fragment;

    /**
     * The fragment's viewModel must be a SelectorViewModel, since afterTextChanged casts it to
     * one.
     */
    public SearchTextWatcher(SharedContactsSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A null Editable counts as an empty filter, which matches searchQuery's initial value.
        String text = editable == null ? "" : editable.toString();
        // Setting the same text again (e.g. when the view is restored) does not reload.
        if (fragment.isAdded() && !Objects.equals(text, ((SelectorViewModel) fragment.viewModel).searchQuery.getValue())) {
            ((SelectorViewModel) fragment.viewModel).searchQuery.setValue(text);
        }
    }
}
