package app.util2;

import android.text.Html;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StringUtils {

	public static final Charset utf8 = Charset.forName("UTF-8");

	public static final Pattern combiningMarks;
	public static final Pattern numberPattern;

	static {
		Charset.forName("US-ASCII");
		Charset.forName("ISO-8859-1");
		combiningMarks = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
		Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");
		numberPattern = Pattern.compile("-?\\d+(\\.\\d+)?");
	}


	/**
	 * Example: with an Arabic default locale, concatForLocale("a", "b") returns "ba"; if either
	 * part is null, the other is returned unchanged.
	 */
	public static String concatForLocale(final String first, final String last) {
		boolean textRtl;

		Locale locale = Locale.getDefault();
		if (locale == null)
			textRtl = false;
		else
			textRtl = RtlLanguages.rtlLanguages.contains(locale.getLanguage());

		if (first == null)
			return last;

		if (last == null)
			return first;

		if (textRtl)
			return last.concat(first);

		return first.concat(last);
	}

	public static String concatAll(final String start, final String... end) {
		if (end.length == 0)
			return start;

		boolean localeIsRtl;

		Locale locale = Locale.getDefault();
		if (locale == null)
			localeIsRtl = false;
		else
			localeIsRtl = RtlLanguages.rtlLanguages.contains(locale.getLanguage());

		var string = start;

		for (var s : end) {
			// A null accumulated string is replaced by the next element, and null elements are
			// skipped; under RTL each part is prepended, so ("a", "b", "c") gives "cba".
			if (string == null)
				string = s;

			else if (s == null) ;

			else if (localeIsRtl)
				string = s.concat(string);

			else string = string.concat(s);
		}

		return string;
	}

	public static String capitalize(final String string) {
		if (string == null || string.isEmpty())
			return string;

		return Character.toUpperCase(string.charAt(0)) + string.substring(1);
	}

	public static String stripAccents(final String s) {
		if (s == null)
			return null;

		try {

			// NFD splits accented letters into a base letter plus combining marks, which the
			// pattern then deletes, turning é into e.
			var normalizedString = Normalizer.normalize(s, Normalizer.Form.NFD);

			normalizedString = combiningMarks.matcher(normalizedString).replaceAll("");

			return normalizedString;

		} catch (Exception ignored) {
		}

		return s;
	}

	public static String decodeUnicodeEscapes(final String string) {
		if (string == null)
			return null;
		
		final var m = Pattern.compile("\\\\u([^<]{4})").matcher(string);
		final var sb = new StringBuffer(string.length());
		
		while (m.find()) {
			final var hex = m.group(1);
			final var bytes = new byte[] {
				(byte) Integer.parseInt(hex.substring(0, 2), 16),
				(byte) Integer.parseInt(hex.substring(2, 4), 16),
			};
			m.appendReplacement(sb, Matcher.quoteReplacement(new String(bytes, StandardCharsets.UTF_16)));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	public static boolean equalsOrBothEmpty(final String one, final String two) {
		// Returns false when exactly one side is null or empty, so null and "" count as equal at
		// the next check.
		if (isEmpty(one) ^ isEmpty(two))
			return false;

		if (isEmpty(one) && isEmpty(two))
			return true;

		if (one.equals(two))
			return true;

		return false;
	}

	public static String htmlToText(final String html) {
		if (html == null)
			return null;
		
		// Runs of two or more line breaks collapse to a single newline, then outer whitespace is
		// trimmed.
		return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
			.toString()
			.replaceAll("(\n{2,})|(\r{2,})|((\r\n){2,})", "\n")
			.trim();
	}

	public static boolean isEmpty(final CharSequence string) {
		return string == null || string.length() == 0;
	}

	public static boolean isBlank(final String string) {
		return string == null || string.trim()
			.isEmpty();
	}

	public static boolean isNotEmpty(final CharSequence string) {
		return !isEmpty(string);
	}

	public static boolean isNotBlank(final String string) {
		return !isBlank(string);
	}

}
