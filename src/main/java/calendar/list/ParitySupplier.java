/*
 * Reports whether a row index is even, for use as a highlight condition. Every kind value gives
 * the same result, so kind only tells callers apart.
 */
package calendar.list;

import java.util.function.BooleanSupplier;

public final class ParitySupplier implements BooleanSupplier {
    public final int kind;

    public final int index;

    public ParitySupplier(final int index, final int kind) {
        this.kind = kind;
        this.index = index;
    }

    @Override
    public boolean getAsBoolean() {
        // True for even row positions
        switch (kind) {
            case 0:
                return index % 2 == 0;
            case 1:
                return index % 2 == 0;
            case 2:
                return index % 2 == 0;
            default:
                // Java's % keeps the sign, so -3 % 2 is -1: odd negative indexes give false and
                // even ones give true.
                return index % 2 == 0;
        }
    }
}
