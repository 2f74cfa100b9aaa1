/*
 * A ListView adapter for contacts. setItems replaces the contents and notifies the list, and
 * getView fills the shared selector row with name, data and the fragment's placeholder icon.
 */
package app.selector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.calendar.R;
import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;
import com.seldelin.shared.contacts.provider.model.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts selector's list: each Contact as its name and its data (number, address...).
 */
public final class ContactsAdapter extends BaseAdapter {

    public final SharedContactsSelectorFragment fragment;
    /**
     * The field is public and not final, so every read below checks it for null.
     */
    public ArrayList<Contact> items = new ArrayList<>();

    public ContactsAdapter(SharedContactsSelectorFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows these contacts instead of the ones shown. */
    public void setItems(List<Contact> contacts) {
        items.clear();
        items.addAll(contacts);
        // notifyDataSetChanged makes the ListView ask getCount and getView again for the new
        // contents.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Contact contact = (Contact) getItem(position);
        // The contact's id becomes the row id; a position with no contact, such as 7 in a
        // five-item list, falls back to 7.
        return contact == null ? position : contact.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shared_selectors_list_item, parent, false);
        // getItem gives null for a position outside the list, and the row then gets null texts
        // instead of throwing.
        Contact contact = (Contact) getItem(position);
        ((TextView) view.findViewById(R.id.shared_selectors_list_item_title)).setText(contact == null ? null : contact.displayName);
        ((TextView) view.findViewById(R.id.shared_selectors_list_item_detail)).setText(contact == null ? null : contact.data);
        ((ImageView) view.findViewById(R.id.shared_selectors_list_item_icon)).setImageDrawable(fragment.placeholderDrawable);
        return view;
    }
}
