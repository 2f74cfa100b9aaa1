/*
 * One Observer class serves two LiveData values of the selector, told apart by kind.
 */
package app.selector;

import androidx.lifecycle.Observer;

import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;

/**
 * Observers of the contacts selector's view model. kind 0: the filter text changed, the list is
 * loaded anew from its start; kind 1: the loading state changed, the progress row follows it.
 */
public final class ObserverCallback implements Observer<Object> {

    public final SharedContactsSelectorFragment fragment;
    public final int kind;

    public ObserverCallback(SharedContactsSelectorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            // Kind 0 ignores the new value and reloads from the start.
            fragment.reloadData();
        } else {
            // Only Boolean.TRUE counts as loading; null and FALSE both pass true as the second
            // argument.
            fragment.setProgressVisibility(0, !Boolean.TRUE.equals(value));
        }
    }
}
