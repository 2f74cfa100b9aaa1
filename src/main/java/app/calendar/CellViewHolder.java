package app.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached view holder for day cells to avoid repeated findViewById calls.
 */
public final class CellViewHolder {
    /**
     * Stored as the day view's tag, one holder per inflated view.
     */
    public TextView dateText;
    public View background;
    public ImageView circle;
}
