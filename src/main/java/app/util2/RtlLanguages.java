/*
 * Provides a read-only set of language codes that is checked against Locale.getLanguage() to
 * choose right-to-left joining. It lists the legacy codes iw and ji alongside he and yi.
 */
package app.util2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class RtlLanguages {

	// Language codes written right to left
	public static final Set<String> rtlLanguages;

	static {
		HashSet<String> languages = new HashSet<>();
		languages.add("ar");
		languages.add("dv");
		languages.add("fa");
		languages.add("ha");
		languages.add("he");
		languages.add("iw");
		languages.add("ji");
		languages.add("ps");
		languages.add("ur");
		languages.add("yi");
		rtlLanguages = Collections.unmodifiableSet(languages);
	}

}
