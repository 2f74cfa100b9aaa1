/*
 * Computes the last value of an integer progression from start towards end by step, so a loop can
 * use it as its inclusive bound. Each branch brings both ends into the range 0 to |step|-1 and
 * subtracts or adds their gap to end.
 */
package app.util;

public abstract class ProgressionKt {
    /** Returns the last element reached when stepping from start towards end with the given step. */
    public static final int getProgressionLastElement(int start, int end, int step) {
        // Example: start 0, end 10, step 3 gives endMod 1, startMod 0, diff 1, so 9 (0, 3, 6, 9).
        if (step > 0) {
            // An empty or one-element range returns end unchanged.
            if (start >= end) {
                return end;
            }
            int endMod = end % step;
            // Java's % keeps the sign of the dividend, so negative values are shifted into
            // 0..step-1.
            if (endMod < 0) {
                endMod += step;
            }
            int startMod = start % step;
            if (startMod < 0) {
                startMod += step;
            }
            int diff = (endMod - startMod) % step;
            if (diff < 0) {
                diff += step;
            }
            return end - diff;
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else {
            // Example: start 10, end 0, step -3 gives modulus 3, startMod 1, endMod 0, diff 1, so
            // 1 (10, 7, 4, 1).
            if (start <= end) {
                return end;
            }
            int modulus = -step;
            int startMod = start % modulus;
            if (startMod < 0) {
                startMod += modulus;
            }
            int endMod = end % modulus;
            if (endMod < 0) {
                endMod += modulus;
            }
            int diff = (startMod - endMod) % modulus;
            if (diff < 0) {
                diff += modulus;
            }
            return end + diff;
        }
    }
}
