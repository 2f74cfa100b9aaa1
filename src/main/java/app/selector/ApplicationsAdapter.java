/*
 * A ListView adapter backed by a list of Application items. setItems replaces the contents and
 * notifies the list, and getView fills the shared selector row.
 */
package app.selector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.calendar.R;
import com.seldelin.shared.applications.provider.model.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The applications selector's list: each Application as its icon, label and package.
 */
public final class ApplicationsAdapter extends BaseAdapter {

    public final ArrayList<Application> items = new ArrayList<>();

    /** Shows these applications instead of the ones shown. */
    public void setItems(List<Application> applications) {
        items.clear();
        // The caller's elements are copied, so later changes to that list do not show until
        // setItems runs again.
        items.addAll(applications);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list gives null.
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across calls to setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the ListView recycles a row and inflates only new rows, with
        // attachToRoot false.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shared_selectors_list_item, parent, false);
        // Unlike getItem, get throws for a position outside the list.
        Application application = items.get(position);
        ((TextView) view.findViewById(R.id.shared_selectors_list_item_title)).setText(application.getLabel());
        ((TextView) view.findViewById(R.id.shared_selectors_list_item_detail)).setText(application.getPackageName());
        ((ImageView) view.findViewById(R.id.shared_selectors_list_item_icon)).setImageDrawable(application.icon);
        return view;
    }
}
