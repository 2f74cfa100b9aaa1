/*
 * Contract a wheel uses to get its item count and a view for each position.
 */
package wheel.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter {
    int getItemCount();

    View getView(final int index, final View convertView, final ViewGroup parent);
}
