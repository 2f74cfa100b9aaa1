/*
 * When the repetitions or reminders dialog is dismissed, writes the user's choice back into the
 * event model and redraws the edit fragment. For repetitions, the checked radio button sets the
 * frequency or clears the rule. Weekday checkboxes fill BYDAY, and the rule is serialised into
 * instance.rrule. Moving between repeating and non-repeating converts between dtEnd and the
 * duration string, because each form uses a different one. For reminders, the listener only
 * derives hasAlarm from the reminder list.
 */
package calendar.dialog;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.seldelin.calendar.fragments.CalendarEditEventFragment;

import com.seldelin.shared.calendar.provider.model.Instance;
import com.google.ical.values.Frequency;
import com.google.ical.values.Weekday;

import app.calendar.resources.IdRes;
import recurrence.RecurrencePatterns;
import recurrence.RecurrenceRule;
import com.google.ical.values.TimeValue;
import com.google.ical.values.WeekdayNum;
import duration.DurationParser;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EventEditDismissListener implements DialogInterface.OnDismissListener 
{
	 public final int kind;
	 public final Object target;

	 public EventEditDismissListener(int kind, Object target) 
	 {
	    this.kind = kind;
	    this.target = target;
	 }

	 @Override
	 public final void onDismiss(DialogInterface dialog) 
	 {
	    Object target = this.target;
	    switch(this.kind) 
		 {
	    // Every kind except 0 is the repetitions dialog. This label comes first but only matches
	    // when case 0 does not.
	    default:
	       RepetitionsDialogState state = (RepetitionsDialogState) target;
	       int id = state.radioGroup.getCheckedRadioButtonId();
	       // A checked id that matches no branch leaves the rule as it was.
	       if (id == IdRes.calendar_edit_event_fragment_repetitions_radiobutton_no_recurrency) 
			 {
	          state.recurrence = null;
	       } else if (id == IdRes.calendar_edit_event_fragment_repetitions_radiobutton_day) 
			 {
	          // Daily, monthly and yearly change only freq and keep the rule's other fields.
	          state.recurrence.freq = Frequency.DAILY;
	       } else if (id == IdRes.calendar_edit_event_fragment_repetitions_radiobutton_week) 
			 {
	          RecurrenceRule weeklyRule = state.recurrence;
	          weeklyRule.freq = Frequency.WEEKLY;
	          CalendarEditEventFragment fragment = state.fragment;
	          // byDay is rebuilt from scratch, so only the boxes checked now count.
	          weeklyRule.byDay.clear();
	          int checkedDays = 0;
				 for (Weekday weekday : Weekday.values()) 
				 {
	             StringBuilder idName = new StringBuilder();
	             idName.append("id/calendar_edit_recurrency_");
	             idName.append(weekday.name());
	             // Checkbox ids are looked up by name: calendar_edit_recurrency_ plus the Weekday
	             // constant name, in the activity's package. getIdentifier returns 0 when no such
	             // id exists, and that weekday is skipped.
	             int viewId = fragment.getActivity().getResources().getIdentifier(idName.toString(), null, fragment.getActivity().getPackageName());
	             if (viewId == 0) 
					 {
	                continue;
	             }

					 boolean checked = ((CheckBox)state.view.findViewById(viewId)).isChecked();
					 if (!checked) 
					 {
	                continue;
	             }

	             // An ordinal of 0 adds the plain weekday with no position number.
	             weeklyRule.byDay.add(new WeekdayNum(0, weekday));
	             ++checkedDays;
	          }

	          // A weekly choice with no day checked is treated as no recurrence.
	          if (checkedDays == 0) 
				 {
	             state.recurrence = null;
	          }
	       } else if (id == IdRes.calendar_edit_event_fragment_repetitions_radiobutton_month) 
			 {
	          state.recurrence.freq = Frequency.MONTHLY;
	       } else if (id == IdRes.calendar_edit_event_fragment_repetitions_radiobutton_year) 
			 {
	          state.recurrence.freq = Frequency.YEARLY;
	       }

	       Instance instance = state.model.instance;
	       // Read before the new rule is applied, so a change of repeating state can be told apart
	       // from an edit.
	       boolean repeating = instance.isRepeating;
	       RecurrenceRule recur = state.recurrence;
	       if (recur != null) // Is repeating
			 {
	          // The text starts with name and any ;KEY=VALUE parameters, then :FREQ= and each set
	          // part in a fixed order. A zero count or interval and empty lists are left out. E.g.
	          // if name is RRULE, freq is WEEKLY and byDay is MO and WE, the text is
	          // RRULE:FREQ=WEEKLY;BYDAY=MO,WE, stored as FREQ=WEEKLY;BYDAY=MO,WE.
	          StringBuilder builder = new StringBuilder();
	          builder.append(recur.name);
	          Map extParams = recur.extParams;
	          if (extParams != null && !extParams.isEmpty()) 
				 {
	             if (recur.extParams == null) 
					 {
	                recur.extParams = new LinkedHashMap();
	             }
	             for (Map.Entry entry : recur.extParams.entrySet()) 
					 {
					    String key = (String) entry.getKey();
					    String value = (String) entry.getValue();

					    // A value in which the needsQuoting pattern finds a match is wrapped in
					    // double quotes.
					    if (RecurrencePatterns.needsQuoting.matcher(value).find()) 
						 {
					        value = "\"" + value + "\"";
					    }
					    builder.append(';');
					    builder.append(key);
					    builder.append('=');
					    builder.append(value);

	             }
	          }

	          builder.append(":FREQ=");
	          builder.append(recur.freq);
	          if (recur.wkst != null) 
				 {
	             builder.append(";WKST=");
	             builder.append(recur.wkst.toString());
	          }

	          if (recur.until != null) 
				 {
	             builder.append(";UNTIL=");
	             builder.append(recur.until);
	             // A TimeValue until gets a trailing Z; any other until value gets no suffix.
	             if (recur.until instanceof TimeValue) 
					 {
	                builder.append('Z');
	             }
	          }

	          if (recur.count != 0) 
				 {
	             builder.append(";COUNT=");
	             builder.append(recur.count);
	          }

	          if (recur.interval != 0) 
				 {
	             builder.append(";INTERVAL=");
	             builder.append(recur.interval);
	          }

	          if (recur.byYearDay.length != 0) 
				 {
	             builder.append(";BYYEARDAY=");
	             RecurrenceRule.appendIntList(recur.byYearDay, builder);
	          }

	          if (recur.byMonth.length != 0) 
				 {
	             builder.append(";BYMONTH=");
	             RecurrenceRule.appendIntList(recur.byMonth, builder);
	          }

	          if (recur.byMonthDay.length != 0) 
				 {
	             builder.append(";BYMONTHDAY=");
	             RecurrenceRule.appendIntList(recur.byMonthDay, builder);
	          }

	          if (recur.byWeekNo.length != 0) 
				 {
	             builder.append(";BYWEEKNO=");
	             RecurrenceRule.appendIntList(recur.byWeekNo, builder);
	          }

	          if (!recur.byDay.isEmpty()) 
				 {
	             builder.append(";BYDAY=");
	             Iterator days = recur.byDay.iterator();

	             boolean first;
	             // first is true only for the first pass, so no comma is written before the first
	             // day.
	             for(first = true; days.hasNext(); first = false) 
					 {
	                WeekdayNum day = (WeekdayNum)days.next();
	                if (!first) 
						 {
	                   builder.append(',');
	                }

	                builder.append(day);
	             }
	          }

	          if (recur.byHour.length != 0) 
				 {
	             builder.append(";BYHOUR=");
	             RecurrenceRule.appendIntList(recur.byHour, builder);
	          }

	          if (recur.byMinute.length != 0) 
				 {
	             builder.append(";BYMINUTE=");
	             RecurrenceRule.appendIntList(recur.byMinute, builder);
	          }

	          if (recur.bySecond.length != 0) 
				 {
	             builder.append(";BYSECOND=");
	             RecurrenceRule.appendIntList(recur.bySecond, builder);
	          }

	          if (recur.bySetPos.length != 0) 
				 {
	             builder.append(";BYSETPOS=");
	             RecurrenceRule.appendIntList(recur.bySetPos, builder);
	          }

	          // replace removes every occurrence of RRULE:, not only a leading one.
	          instance.rrule = builder.toString().replace("RRULE:", "");
	          state.model.instance.isRepeating = true;
	          // On the change to repeating, the event length moves from dtEnd into the duration
	          // string. E.g. dtStart 09:00 and dtEnd 10:30 format 5,400,000 ms. A dtEnd of 0
	          // formats a length of 0.
	          if (!repeating) 
				 {
	             if (state.model.instance.dtEnd == 0L) 
					 {
	                state.model.instance.duration = DurationParser.format(state.model.instance.allDay, 0L);
	             }
					 else 
					 {
	                state.model.instance.duration = DurationParser.format(state.model.instance.allDay, (state.model.instance.dtEnd - state.model.instance.dtStart));
	             }

	          }
	       }
			 else // Not repeating
			 {
	          instance.rrule = null;
	          instance.isRepeating = false;
	          // On the change to non-repeating, dtEnd is rebuilt as dtStart plus the parsed
	          // duration.
	          if (repeating) 
				 {
	             try 
					 {
	                long dtStart = instance.dtStart;
	                String duration = instance.duration;
	                DurationParser parser = new DurationParser();
	                DurationParser.parse(duration, parser);
	                instance.dtEnd = dtStart + parser.toMillis();
	             } catch (Exception e) 
					 {
	                // an unparsable duration leaves the end time unchanged
	             }
	          }

	       }

	       state.fragment.setValuesInViews(state.model);
	       break;
	    case 0:
	       RemindersDialogState reminderState = (RemindersDialogState) target;
	       // hasAlarm is true exactly when the model's list holds at least one reminder.
	       reminderState.model.instance.hasAlarm = (reminderState.model.reminders.size() > 0);
	       reminderState.fragment.setValuesInViews(reminderState.model);
	    }

	 }

}
