/*
 * Binds the views of R.layout.calendar_select_event_fragment, found by their
 * shared_selector_fragment ids, into final fields; inflate builds the view and the binding
 * together.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.seldelin.calendar.R;

/**
 * View binding of the search screen's layout: title, filter field, list title, list and progress.
 */
public final class FragmentSelectorBinding {

    public final LinearLayout root;
    public final TextView title;
    public final EditText filterField;
    public final TextView listTitle;
    public final ListView listView;
    public final ProgressBarCircularIndeterminate progressBar;

    /**
     * Lookups run once, at construction, and an id absent from the layout leaves its field null.
     */
    private FragmentSelectorBinding(LinearLayout root) {
        this.root = root;
        this.title = root.findViewById(R.id.shared_selector_fragment_title);
        this.filterField = root.findViewById(R.id.shared_selector_fragment_filter);
        this.listTitle = root.findViewById(R.id.shared_selector_fragment_list_title);
        this.listView = root.findViewById(R.id.shared_selector_fragment_list);
        this.progressBar = root.findViewById(R.id.shared_selector_fragment_progress);
    }

    public static FragmentSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent supplies layout params only. With attachToRoot false the caller adds the root
        // itself, and the cast requires a LinearLayout root.
        View view = inflater.inflate(R.layout.calendar_select_event_fragment, parent, false);
        return new FragmentSelectorBinding((LinearLayout) view);
    }
}
