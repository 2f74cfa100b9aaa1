package androidx.appcompat.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seldelin.calendar.R;

/**
 * View binding of the shared selectors' layout (shared_contacts_selector_fragment): the root c,
 * the progress row g, the filter field h and the list i.
 */
public final class r3_2 {

    public final LinearLayout c;
    public final LinearLayout g;
    public final AppCompatEditText h;
    public final ListView i;

    private r3_2(LinearLayout root) {
        this.c = root;
        this.g = root.findViewById(R.id.shared_contacts_selector_fragment_progress);
        this.h = root.findViewById(R.id.shared_contacts_selector_fragment_filter);
        this.i = root.findViewById(R.id.shared_contacts_selector_fragment_list);
    }

    /** Inflates the layout without attaching it to parent. */
    public static r3_2 a(LayoutInflater inflater, ViewGroup parent) {
        return new r3_2((LinearLayout) inflater.inflate(R.layout.shared_contacts_selector_fragment, parent, false));
    }
}
