/*
 * Decides a text's direction from a direction algorithm with a fallback. isRtl first validates its
 * arguments, then uses the algorithm's verdict over the first length characters. It falls back to
 * defaultIsRtl when there is no algorithm or the verdict is neither RTL nor LTR.
 */
package app.bidi;

import app.text.DirectionAlgorithm;

/**
 * Decides whether text is right-to-left: by its algorithm when it has one and that finds a strong
 * character, else by the default direction.
 */
public final class DirectionalHeuristic {
    public final DirectionAlgorithm algorithm;
    public final boolean defaultIsRtl;

    public DirectionalHeuristic(DirectionAlgorithm algorithm, boolean defaultIsRtl) {
        this.algorithm = algorithm;
        this.defaultIsRtl = defaultIsRtl;
    }

    public boolean isRtl(CharSequence text, int length) {
        // length may be at most text's length. A null text or a negative length throws rather than
        // guessing.
        if (text == null || length < 0 || text.length() < length) {
            throw new IllegalArgumentException();
        }
        if (algorithm == null) {
            return defaultIsRtl;
        }
        // checkRtl covers only the range from index 0 to length. A result of 0 means RTL, 1 means
        // LTR, and any other value, such as no strong character found, uses the default.
        switch (algorithm.checkRtl(text, 0, length)) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return defaultIsRtl;
        }
    }
}
