/*
 * One list row: a day or an instance, its highlight position and its view type.
 */
package calendar.list;

import com.seldelin.shared.calendar.provider.model.Instance;

public final class ListItem {
	public DayRange day;
	public Instance instance;
	public int position;
	public int viewType;
}
