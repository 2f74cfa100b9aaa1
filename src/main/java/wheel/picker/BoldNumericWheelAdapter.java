/*
 * Numeric wheel adapter with no format string and its own text size, drawing every item in bold
 * sans-serif.
 */
package wheel.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import wheel.adapter.NumericWheelAdapter;

public final class BoldNumericWheelAdapter extends NumericWheelAdapter {
    public BoldNumericWheelAdapter(final Context context, final int minValue,
            final int maxValue, final int step, final int textSize) {
        super(context, minValue, maxValue, step, null);
        // The inherited text size is replaced only after the superclass constructor has run.
        this.textSize = textSize;
    }

    @Override
    public final void configureTextView(final TextView textView) {
        super.configureTextView(textView);
        textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }
}
