/*
 * Scans a slice of text for the first strongly directional character and reports its direction as
 * an int code.
 */
package app.text;

/**
 * First-strong direction algorithm: the first strong character decides.
 */
public final class DirectionAlgorithm {
    public static final DirectionAlgorithm INSTANCE = new DirectionAlgorithm();

    private DirectionAlgorithm() {}

    /** Returns 0 if the first strong character is RTL, 1 if it is LTR, 2 if there is none. */
    public int checkRtl(CharSequence text, int start, int count) {
        int result = 2;
        // The loop stops as soon as result leaves 2. For example, '12 abc' skips the weak digits
        // and the space and returns 1 at 'a', and a count of 0 returns 2.
        for (int i = start, end = start + count; i < end && result == 2; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    result = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    result = 0;
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}
