package recurrence;

import java.util.regex.Pattern;

/**
 * Patterns of the iCalendar text of rules.
 */
public final class RecurrencePatterns {

    /** A parameter value holding one of these characters is written in double quotes. */
    public static final Pattern needsQuoting = Pattern.compile("[:;]");
}
