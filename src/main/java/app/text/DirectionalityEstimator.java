/*
 * Reads bidi directions backwards from charIndex, one code point per call, and updates charIndex
 * and lastChar as it goes.
 */
package app.text;

/**
 * Walks a text character by character and reports each one's bidi directionality.
 */
public final class DirectionalityEstimator {
    /**
     * Filled once at class load, so chars below 1792 are looked up in this table instead of
     * calling Character each time.
     */
    public static final byte[] DIR_TYPE_CACHE = new byte[1792];

    static {
        for (int i = 0; i < 1792; i++) {
            DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int charIndex;
    public char lastChar;

    public DirectionalityEstimator(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /** Directionality of the character before charIndex, moving charIndex back over it. */
    public byte dirTypeBackward() {
        // charIndex must be above 0 here, and since it starts at 0 the caller has to set it before
        // walking back.
        lastChar = text.charAt(charIndex - 1);
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, charIndex);
            // A surrogate pair moves charIndex back by two; a lone low surrogate moves it back by
            // one.
            charIndex -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        charIndex--;
        return lastChar < 1792 ? DIR_TYPE_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
