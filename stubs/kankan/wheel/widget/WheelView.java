// Stand-in for kankan.wheel.widget.WheelView of the android-wheel library (not served): a plain
// View that holds an adapter, the current item and the changing listeners, without any drawing
// or scrolling. Only the members the app calls.
package kankan.wheel.widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import events.WheelChangeListener;
import wheel.adapter.WheelAdapter;

public class WheelView extends View {
    private WheelAdapter viewAdapter;
    private int currentItem;
    private final ArrayList<WheelChangeListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelAdapter adapter) {
        viewAdapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item (clamped to the adapter's range) and tells the listeners of the change. */
    public void setCurrentItem(int index) {
        // Out-of-range indexes are clamped here, and with no adapter or no items any index is
        // taken; android-wheel ignores both cases.
        if (viewAdapter != null && viewAdapter.getItemCount() > 0) {
            index = Math.max(0, Math.min(index, viewAdapter.getItemCount() - 1));
        }
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (WheelChangeListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(WheelChangeListener listener) {
        changingListeners.remove(listener);
    }
}
