/*
 * A Runnable that reacts to the contacts permission result, with its kind chosen at construction.
 */
package app.selector;

import android.widget.Toast;

import com.seldelin.calendar.R;
import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;

import app.ui.ToastUtils;

/**
 * The answers to the READ_CONTACTS request of the contacts selector. kind 0: granted, the contacts
 * are loaded; kind 1: denied, the user is told the list stays empty.
 */
public final class ActionCallback implements Runnable {

    public final SharedContactsSelectorFragment fragment;
    public final int kind;

    public ActionCallback(SharedContactsSelectorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 0 reloads through the fragment; any other kind counts as a denial.
        if (kind == 0) {
            fragment.reloadData();
        } else if (fragment.getContext() != null) {
            ToastUtils.show(Toast.LENGTH_LONG,
                    fragment.getString(R.string.shared_contacts_selector_fragment_permission_denied));
        }
    }
}
