/*
 * Collapses each whitespace run to one space with a regex, then trims: "  a   b " gives "a b".
 */
package text;

/**
 * Formats free text for a one-block list cell: line breaks and runs of blanks become single spaces,
 * and the ends are trimmed. Null gives "".
 */
public final class TextFormatter {
	public static String format(String text) {
		if (text == null) {
			return "";
		}
		return text.replaceAll("\\s+", " ").trim();
	}
}
