/*
 * Holds four shared DirectionalHeuristic instances built once at class load: two with no algorithm
 * and two with DirectionAlgorithm.INSTANCE, each pair split by a boolean that is false for the
 * LTR-named field and true for the RTL-named one.
 */
package app.text;

import app.bidi.DirectionalHeuristic;

public abstract class DirectionHeuristics {
    public static final DirectionalHeuristic LTR_HEURISTIC;
    public static final DirectionalHeuristic LOCALE_LTR_HEURISTIC;
    public static final DirectionalHeuristic LOCALE_RTL_HEURISTIC;
    public static final DirectionalHeuristic RTL_HEURISTIC;

    static {
        LTR_HEURISTIC = new DirectionalHeuristic(null, false);
        RTL_HEURISTIC = new DirectionalHeuristic(null, true);

        DirectionAlgorithm firstStrongAlgorithm = DirectionAlgorithm.INSTANCE;

        LOCALE_LTR_HEURISTIC = new DirectionalHeuristic(
                firstStrongAlgorithm, false);

        LOCALE_RTL_HEURISTIC = new DirectionalHeuristic(
                firstStrongAlgorithm, true);
    }
}
