/*
 * Inflates shared_contacts_selector_fragment and keeps its four views in final fields, looked up
 * once, so callers reach progress, filter and list without findViewById.
 */
package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;

import com.seldelin.calendar.R;

/**
 * View binding of the shared selectors' layout (shared_contacts_selector_fragment): the root, the
 * progress row, the filter field and the list.
 */
public final class SharedContactsSelectorFragmentBinding {

    public final LinearLayout root;
    public final LinearLayout progress;
    public final AppCompatEditText filter;
    public final ListView list;

    /**
     * An id missing from the layout gives a null field rather than an error.
     */
    private SharedContactsSelectorFragmentBinding(LinearLayout root) {
        this.root = root;
        this.progress = root.findViewById(R.id.shared_contacts_selector_fragment_progress);
        this.filter = root.findViewById(R.id.shared_contacts_selector_fragment_filter);
        this.list = root.findViewById(R.id.shared_contacts_selector_fragment_list);
    }

    /** Inflates the layout without attaching it to parent. */
    public static SharedContactsSelectorFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent supplies only layout params here, and the cast throws ClassCastException when the
        // layout's root is not a LinearLayout.
        return new SharedContactsSelectorFragmentBinding((LinearLayout) inflater.inflate(R.layout.shared_contacts_selector_fragment, parent, false));
    }
}
