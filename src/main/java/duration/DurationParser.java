/*
 * parse fills a DurationParser's public fields in place, toMillis folds them into signed
 * milliseconds, and format goes the other way for storage. A target can be reused: parse zeroes
 * every field before it reads, so nothing from an earlier text survives.
 */
package duration;

import android.text.format.DateUtils;

import com.seldelin.shared.calendar.provider.model.DateException;

/**
 * An RFC 5545 duration (dur-value): [+|-]P then weeks, or days and/or a time of hours, minutes and
 * seconds, e.g. "P1D", "PT1H30M", "-P2W". Android's own "P3600S" (seconds without the T) is read
 * too, and is what format writes for timed events.
 */
public class DurationParser {

    /**
     * 1 or -1. The unit fields hold only non-negative numbers, and the sign applies to their
     * total.
     */
    public int sign = 1;
    public int weeks;
    public int days;
    public int hours;
    public int minutes;
    public int seconds;

    public DurationParser() {
    }

    /** Fills target from text; an empty or malformed text throws, leaving target partly set. */
    public static void parse(String text, DurationParser target) throws DateException {
        target.sign = 1;
        target.weeks = 0;
        target.days = 0;
        target.hours = 0;
        target.minutes = 0;
        target.seconds = 0;
        if (text == null) {
            throw new DateException("Duration is null");
        }
        // The text is trimmed and upper-cased, so " -p1d " reads like "-P1D".
        String str = text.trim().toUpperCase();
        int len = str.length();
        int index = 0;
        if (len < 1) {
            throw new DateException("Duration is empty");
        }
        char c = str.charAt(0);
        if (c == '-') {
            target.sign = -1;
            index++;
        } else if (c == '+') {
            index++;
        }
        // Only one optional sign may come before P, so "+-P1D" fails here at index 1.
        if (index >= len || str.charAt(index) != 'P') {
            throw new DateException("Duration.parse(str='" + text + "') expected 'P' at index=" + index);
        }
        index++;
        if (index >= len) {
            throw new DateException("Duration.parse(str='" + text + "') has no value");
        }
        // n collects the digits of the current number. digits records whether any digit was seen
        // since the last unit letter, so a letter without a number, as in "PD", fails as
        // unexpected.
        int n = 0;
        boolean digits = false;
        for (; index < len; index++) {
            c = str.charAt(index);
            if (c >= '0' && c <= '9') {
                n = n * 10 + (c - '0');
                digits = true;
            } else if (c == 'T') {
                if (digits) {
                    throw new DateException("Duration.parse(str='" + text + "') misplaced 'T' at index=" + index);
                }
            } else if (digits && c == 'W') {
                target.weeks = n;
                n = 0;
                digits = false;
            } else if (digits && c == 'H') {
                target.hours = n;
                n = 0;
                digits = false;
            } else if (digits && c == 'M') {
                target.minutes = n;
                n = 0;
                digits = false;
            } else if (digits && c == 'S') {
                target.seconds = n;
                n = 0;
                digits = false;
            } else if (digits && c == 'D') {
                target.days = n;
                n = 0;
                digits = false;
            } else {
                throw new DateException("Duration.parse(str='" + text + "') unexpected char '" + c + "' at index=" + index);
            }
        }
        // Trailing digits with no unit, as in "P15", are rejected.
        if (digits) {
            throw new DateException("Duration.parse(str='" + text + "') number without unit");
        }
    }

    public long toMillis() {
        // The factor is a long, so every term is computed in long. "PT1H30M" gives 1000 * (3600 +
        // 1800) = 5,400,000. "-P2W" gives -1000 * 1,209,600 = -1,209,600,000.
        long factor = DateUtils.SECOND_IN_MILLIS * sign;
        return factor * ((7L * 24 * 60 * 60 * weeks)
                + (24L * 60 * 60 * days)
                + (60L * 60 * hours)
                + (60L * minutes)
                + seconds);
    }

    /**
     * The duration text stored for an event: whole days ("P1D") for an all-day event, rounded up,
     * and seconds ("P3600S") otherwise.
     */
    public static String format(boolean allDay, long millis) {
        if (allDay) {
            // Ceiling division. 25 hours (90,000,000 ms) gives (90,000,000 + 86,399,999) /
            // 86,400,000 = 2, so "P2D". Exactly one day gives "P1D", and 0 gives "P0D".
            long days = (millis + DateUtils.DAY_IN_MILLIS - 1) / DateUtils.DAY_IN_MILLIS;
            return "P" + days + "D";
        }
        // Truncates to whole seconds, so 3,600,999 ms gives "P3600S".
        return "P" + (millis / DateUtils.SECOND_IN_MILLIS) + "S";
    }
}
