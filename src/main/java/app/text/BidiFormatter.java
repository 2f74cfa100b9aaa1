/*
 * Prepares text for display inside a paragraph of known direction. getEntryDirection and
 * getExitDirection scan a string forward or backward, following embedding, override and
 * pop-directional characters, and return -1 for left-to-right, 1 for right-to-left or 0 when
 * nothing decides. unicodeWrap combines them with the heuristics from DirectionHeuristics to add
 * marks around the text and, when the text's direction differs from isRtlContext, an embedding.
 * isRtlContext is fixed per instance, with one shared instance for each context.
 */
package app.text;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final BidiFormatter DEFAULT_LTR_INSTANCE;
    public static final BidiFormatter DEFAULT_RTL_INSTANCE;
    /**
     * The left-to-right mark U+200E and right-to-left mark U+200F, placed before or after wrapped
     * text.
     */
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    public final boolean isRtlContext;

    static {
        LRM_STRING = Character.toString('\u200e' /*8206*/);
        RLM_STRING = Character.toString('\u200f' /*8207*/);

        DEFAULT_LTR_INSTANCE = new BidiFormatter(false /* LTR default */);
        DEFAULT_RTL_INSTANCE = new BidiFormatter(true /* RTL default */);
    }

    public BidiFormatter(boolean rtlContext) {
        this.isRtlContext = rtlContext;
    }

    /**
     * Phase one reads forward: a strong character outside every embedding returns at once, while
     * format characters track the embedding depth and the direction of the last one opened.
     */
    public static int getEntryDirection(CharSequence str) {
        DirectionalityEstimator estimator = new DirectionalityEstimator(str);
        estimator.charIndex = 0;
        int firstNonEmptyEmbeddingLevel = 0;
        int embeddingLevelDir = 0;
        int embeddingLevel = 0;
        // The loop also stops once any other character is read inside an embedding, because
        // firstNonEmptyEmbeddingLevel then takes that nonzero depth.
        while (estimator.charIndex < estimator.length
                && firstNonEmptyEmbeddingLevel == 0
        ) {
            // Directionality of the next character, reading forward
            byte dir;
            estimator.lastChar =
                    estimator.text.charAt(estimator.charIndex);
            // A surrogate pair is read as one code point and the index moves past both halves.
            if (Character.isHighSurrogate(estimator.lastChar)) {
                int codePoint = Character.codePointAt(estimator.text,
                        estimator.charIndex);
                estimator.charIndex += Character.charCount(codePoint);
                dir = Character.getDirectionality(codePoint);
            } else {
                estimator.charIndex++;
                char lastChar = estimator.lastChar;
                // Characters below U+0700 use the DIR_TYPE_CACHE table; others ask
                // Character.getDirectionality.
                if (lastChar < '\u0700') {
                    dir = DirectionalityEstimator.DIR_TYPE_CACHE[lastChar];
                } else {
                    dir = Character.getDirectionality(lastChar);
                }
            }
            switch (dir) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    continue;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    embeddingLevel++;
                    embeddingLevelDir = -1;
                    continue;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    embeddingLevel++;
                    embeddingLevelDir = 1;
                    continue;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel--;
                    embeddingLevelDir = 0;
                    continue;
                default:
                    break;
            }
            // Every case that breaks lands here: an RTL embedding followed by a LEFT_TO_RIGHT
            // character records depth 1, ends the loop, and 1 is returned below; at depth 0 a
            // neutral records 0 and scanning goes on.
            firstNonEmptyEmbeddingLevel = embeddingLevel;
        }
        if (firstNonEmptyEmbeddingLevel != 0) {
            // A nonzero remembered direction means an opener came last before the content, so its
            // direction applies.
            if (embeddingLevelDir != 0) {
                return embeddingLevelDir;
            }
            // After a pop, walk back to the opener at the content's depth, counting pops up and
            // deeper openers down.
            while (estimator.charIndex > 0) {
                switch (estimator.dirTypeBackward()) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        embeddingLevel++;
                        break;
                    default:
                        break;
                }
            }
        }
        // Empty text, or text with nothing that decides, returns 0.
        return 0;
    }

    public static int getExitDirection(CharSequence str) {
        DirectionalityEstimator estimator = new DirectionalityEstimator(str);
        // Scans backward from the end, so the last strong character outside embeddings decides.
        estimator.charIndex = estimator.length;
        int embeddingLevel = 0;
        int lastNonEmptyEmbeddingLevel = 0;
        while (estimator.charIndex > 0) {
            byte dir = estimator.dirTypeBackward();
            switch (dir) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    // Inside an embedding the depth of the last content is recorded once and kept.
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    // The opener at that content's depth decides: for LTR text, then RLE, LTR text
                    // and PDF, the pop raises the depth to 1, the last letter records 1, and the
                    // RLE returns 1 although its contents are left-to-right.
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                // Read backward, a pop starts an embedding, so the depth rises.
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;
                default:
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
            }
        }
        return 0;
    }

    /**
     * Null input returns null rather than an empty builder.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence str) {
        if (str == null) {
            return null;
        }
        // The text's own direction, judged over its whole length with LOCALE_LTR_HEURISTIC.
        boolean isRtl = DirectionHeuristics.LOCALE_LTR_HEURISTIC.isRtl(str, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        boolean isRtlBefore = (isRtl ? DirectionHeuristics.RTL_HEURISTIC : DirectionHeuristics.LTR_HEURISTIC)
                .isRtl(str, str.length());
        // Prefix: an LTR context adds LRM when isRtlBefore holds or the text enters right-to-left,
        // an RTL context adds RLM when isRtlBefore is false or the text enters left-to-right,
        // otherwise nothing; the entry scan runs only when the heuristic alone doesn't decide.
        result.append((!this.isRtlContext && (isRtlBefore || getEntryDirection(str) == 1)) ? LRM_STRING :
                (this.isRtlContext && (!isRtlBefore || getEntryDirection(str) == -1)) ? RLM_STRING : "");
        // Text whose direction differs from the context is wrapped in RLE (U+202B) or LRE (U+202A)
        // and closed with PDF (U+202C).
        if (isRtl != this.isRtlContext) {
            result.append(isRtl ? '\u202B' /*8235*/ : '\u202A' /*8234*/);
            result.append(str);
            result.append('\u202C' /*8236*/);
        } else {
            result.append(str);
        }
        boolean isRtlAfter = (isRtl ? DirectionHeuristics.RTL_HEURISTIC : DirectionHeuristics.LTR_HEURISTIC)
                .isRtl(str, str.length());
        // The suffix mark follows the same rules, using isRtlAfter and the exit direction.
        result.append((!this.isRtlContext && (isRtlAfter || getExitDirection(str) == 1)) ? LRM_STRING :
                (this.isRtlContext && (!isRtlAfter || getExitDirection(str) == -1)) ? RLM_STRING :
                        "");
        return result;
    }
}
