/*
 * Shows the elements of a settable array as bold sans-serif wheel items.
 */
package wheel.picker;

import app.tasks.TextWheelAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public final class ArrayWheelAdapter extends TextWheelAdapter {
    /**
     * Must be set before the wheel asks for a count, because getItemCount reads its length
     * directly.
     */
    public Object[] items;

    public ArrayWheelAdapter(final Context context) {
        super(context);
    }

    @Override
    public final int getItemCount() {
        return items.length;
    }

    @Override
    public final void configureTextView(final TextView textView) {
        super.configureTextView(textView);
        textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    @Override
    public final CharSequence getItemText(final int index) {
        if (index >= 0 && index < items.length) {
            final Object item = items[index];
            // CharSequence items are returned as they are, which keeps any styling; a null element
            // makes toString throw.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        } else {
            return null;
        }
    }
}
