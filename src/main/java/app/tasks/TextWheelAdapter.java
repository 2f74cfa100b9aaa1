/*
 * Base for text wheels: getView uses getItemCount and the subclass's getItemText to show each item
 * in a single-line, centred TextView sized by textSize.
 */
package app.tasks;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import wheel.adapter.WheelAdapter;

/**
 * Wheel adapter whose items are texts: each item is shown in a centred TextView.
 */
public abstract class TextWheelAdapter implements WheelAdapter {
    public final Context context;
    /** Text size of the items, in sp. */
    public int textSize = 18;

    public TextWheelAdapter(final Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int index);

    public void configureTextView(final TextView textView) {
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setLines(1);
    }

    @Override
    public View getView(final int index, final View convertView, final ViewGroup parent) {
        // An index outside the item range gives null instead of a view.
        if (index < 0 || index >= getItemCount()) {
            return null;
        }
        // A recycled TextView is reused and restyled on every call, so a changed textSize also
        // applies to reused views.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        configureTextView(textView);
        CharSequence text = getItemText(index);
        // A null item text is shown as empty.
        textView.setText(text == null ? "" : text);
        return textView;
    }
}
