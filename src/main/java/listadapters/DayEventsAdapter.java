/*
 * Every method first checks delegateCount. When the delegate is null or empty, the adapter acts as
 * a one-row list whose row is disabled and shows the "no event" text. Otherwise items, views and
 * observers go to the delegate. Counting a null delegate as empty keeps every method usable before
 * delegate is assigned.
 */
package listadapters;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.calendar.binding.PeriodEventItemBinding;
import app.calendar.resources.StringRes;
import app.stack.ViewUtils;

import calendar.list.EventListAdapter;
import calendar.list.ParitySupplier;

/**
 * The day list: the rows of the shared day adapter (delegate), or a single "no event" row when the
 * day has none. Observers are registered on the delegate too, so its changes reach the list.
 */
public final class DayEventsAdapter extends BaseAdapter {
	public EventListAdapter delegate;

	private int delegateCount() {
		return delegate == null ? 0 : delegate.getCount();
	}

	@Override
	public int getCount() {
		int count = delegateCount();
		// Never 0, because an empty day still shows the placeholder: 0 delegate rows give 1, and 5
		// give 5.
		return count == 0 ? 1 : count;
	}

	@Override
	public Object getItem(int position) {
		// The placeholder row has no item, so getItem returns null for it.
		return delegateCount() == 0 ? null : delegate.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id changes when rows move.
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row. When only the placeholder is
		// shown, that row is disabled and cannot be clicked or selected.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return delegateCount() != 0;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The observer is also added to the delegate, so a change that only the delegate notifies
		// still reaches the list.
		super.registerDataSetObserver(observer);
		if (delegate != null) {
			delegate.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		if (delegate != null) {
			delegate.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (delegateCount() != 0) {
			return delegate.getView(position, convertView, parent);
		}
		PeriodEventItemBinding binding;
		// The placeholder's binding is kept in its root's tag, so a recycled view is rebound
		// without inflating again.
		if (convertView == null) {
			binding = PeriodEventItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
			binding.root.setTag(binding);
		} else {
			binding = (PeriodEventItemBinding) convertView.getTag();
		}
		// Resets time, description and icons, so only the title shows, whatever the recycled view
		// held before.
		binding.time.setText("");
		binding.description.setText("");
		binding.iconsArea.setVisibility(View.GONE);
		binding.title.setText(parent.getContext().getString(StringRes.calendar_day_adapter_no_event));
		// The highlight is applied from the row position, which is always 0 here, wrapped in a
		// ParitySupplier.
		ViewUtils.applyHighlight(binding.root, new ParitySupplier(position, 0));
		return binding.root;
	}
}
