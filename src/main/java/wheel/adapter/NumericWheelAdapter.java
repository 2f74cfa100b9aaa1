/*
 * Supplies wheel items for an evenly spaced integer range by turning a position into its value and
 * then into text.
 */
package wheel.adapter;

import app.tasks.TextWheelAdapter;

import android.content.Context;

import java.util.Locale;

public class NumericWheelAdapter extends TextWheelAdapter {
    public final int maxValue;
    public final String format;
    public final int minValue;
    public final int step;

    public NumericWheelAdapter(final Context context) {
        // Defaults to 0 through 9 in steps of 1, which gives ten items shown as plain decimal
        // text.
        this(context, 0, 9, 1, null);
    }

    public NumericWheelAdapter(final Context context, final int minValue, final int maxValue) {
        this(context, minValue, maxValue, 1, null);
    }

    public NumericWheelAdapter(final Context context, final int minValue, final int maxValue,
            final int step, final String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.format = format;
    }

    @Override
    public final int getItemCount() {
        // Every value from min to max in steps. For example, min 0, max 10, step 5 gives
        // 10 / 5 + 1 = 3 items (0, 5 and 10). A step of 0 throws ArithmeticException.
        return (maxValue - minValue) / step + 1;
    }

    @Override
    public final CharSequence getItemText(int index) {
        // Positions outside the range, including negative ones, yield null instead of throwing.
        if (index < 0 || index >= getItemCount()) {
            return null;
        } else {
            String formatted;
            // Maps a position back to its value: with min 10 and step 5, index 2 becomes 20.
            index = step * index + minValue;
            if (format != null) {
                // Locale.US keeps digits fixed whatever the device locale is; the format must
                // accept a single integer argument.
                formatted = String.format(Locale.US, format, index);
            } else {
                formatted = Integer.toString(index);
            }
            return formatted;
        }
    }
}
