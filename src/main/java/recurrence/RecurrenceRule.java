/*
 * Holds one recurrence rule as public fields that callers edit directly. The parsing constructor
 * hands the text to the RRule library parser and copies every part across. The no-argument
 * constructor leaves each part unset. appendIntList writes a numeric BY list back out in rule
 * syntax. Nothing here checks that the parts agree with each other.
 */
package recurrence;

import com.google.ical.values.DateValue;
import com.google.ical.values.Frequency;
import com.google.ical.values.RRule;
import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An RFC 5545 recurrence rule ("RRULE:FREQ=WEEKLY;BYDAY=MO,WE") with its parts in public fields,
 * so the editor can change them in place. Parsing is google-rfc-2445's RRule; a part that is not
 * set is null, 0, an empty list or EMPTY_INTS.
 */
public class RecurrenceRule {

    /**
     * One zero-length array is shared by every unset list; it has no elements, so no holder can
     * change it.
     */
    public static final int[] EMPTY_INTS = new int[0];

    public String name = "RRULE";
    /**
     * Stays null when the parsed rule has no extension parameters; the LinkedHashMap copy keeps
     * their order.
     */
    public Map<String, String> extParams;
    public Frequency freq;
    public Weekday wkst;
    public DateValue until;
    public int count;
    public int interval;
    public ArrayList<WeekdayNum> byDay = new ArrayList<>();
    public int[] byMonth = EMPTY_INTS;
    public int[] byMonthDay = EMPTY_INTS;
    public int[] byWeekNo = EMPTY_INTS;
    public int[] byYearDay = EMPTY_INTS;
    public int[] byHour = EMPTY_INTS;
    public int[] byMinute = EMPTY_INTS;
    public int[] bySecond = EMPTY_INTS;
    public int[] bySetPos = EMPTY_INTS;

    public RecurrenceRule() {
    }

    /** Parses a content line such as "RRULE:FREQ=DAILY;COUNT=3". */
    public RecurrenceRule(String icalString) throws ParseException {
        // Malformed text such as "RRULE:FREQ=SOMETIMES" throws ParseException here, before any
        // field is assigned.
        RRule rule = new RRule(icalString);
        name = rule.getName();
        if (rule.hasExtParams()) {
            extParams = new LinkedHashMap<String, String>(rule.getExtParams());
        }
        freq = rule.getFreq();
        wkst = rule.getWkSt();
        until = rule.getUntil();
        count = rule.getCount();
        interval = rule.getInterval();
        // Copied into a new list, so editing byDay leaves the parser's list alone.
        byDay = new ArrayList<>(rule.getByDay());
        byMonth = rule.getByMonth();
        byMonthDay = rule.getByMonthDay();
        byWeekNo = rule.getByWeekNo();
        byYearDay = rule.getByYearDay();
        byHour = rule.getByHour();
        byMinute = rule.getByMinute();
        bySecond = rule.getBySecond();
        bySetPos = rule.getBySetPos();
    }

    /** Appends the numbers comma-separated, as the BY parts of a rule write them. */
    public static void appendIntList(int[] values, StringBuilder builder) {
        // {1, 15} writes "1,15": the comma goes only between numbers, and an empty array writes
        // nothing.
        for (int i = 0; i < values.length; i++) {
            if (i != 0) {
                builder.append(',');
            }
            builder.append(values[i]);
        }
    }
}
