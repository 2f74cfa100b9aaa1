/*
 * Turns the date and time wheels of the event date dialog into start and end instants and back,
 * and keeps the start and end labels in step. The public fields are the state that the listeners
 * share. DateOptionCheckListener picks the selected radio and loads that date into the wheels.
 * DateWheelChangeListener reads the wheels into dateState on each change, and both listeners
 * finish with updateDateLabels. model and dateState must be set before any radio or wheel event
 * fires, since every method reads them.
 */
package calendar.dialog;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seldelin.calendar.helper.EventEditModel;
import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.calendar.provider.model.EmptyInstance;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.calendar.resources.StringRes;
import app.util2.DisplayFormats;
import app.util2.StringUtils;
import display.DisplayConfig;
import wheel.calendar.DateWheel;
import wheel.calendar.TimeWheel;

public final class CalendarEditDatesDialog
{

	public Dialog dialog;
	public WeakReference fragmentRef;

	public EventEditModel model;
	public DateRangeState dateState;

	public DateWheel dateWheel;
	public TimeWheel timeWheel;

	public RadioButton startRadio;
	public RadioButton endRadio;
	public CheckBox allDayCheckBox;

	/**
	 * Holds whichever of startRadio or endRadio the wheels are editing. DateWheelChangeListener
	 * compares it with startRadio, so it must be set before the first wheel change.
	 */
	public RadioButton selectedRadio;

	public DateWheelChangeListener wheelListener;

	/**
	 * A null time-wheel date gives a whole-day value in UTC. Otherwise the picked day is combined
	 * with the picked hour and minute in the event's zone, with seconds and milliseconds cleared.
	 * E.g. day D with the time wheel at 14:37 gives 14:37:00.000 on D in the event zone.
	 */
	public final Date getDateFromWheels(boolean start, DateWheel dateWheel, TimeWheel timeWheel) 
	{
		Calendar cal = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		if (timeWheel.getCurrentDate() == null) 
		{
			// no time selected: whole day in UTC
			cal.setTimeZone(TimeZone.getTimeZone("UTC"));
			cal.setTime(dateWheel.getCurrentDate());
			if (start) 
			{
				// An end gets 23:59:59.999, so the range covers the whole day.
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
			} 
			else 
			{
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				cal.set(Calendar.MILLISECOND, 999);
			}
		} 
		else 
		{
			// These states are only logged; without an eventTimezone the default zone is used, as
			// the date wheel shows it.
			if (this.model.instance instanceof EmptyInstance) 
			{
				BaseApplication.logException(new Exception("EmptyInstance!!"), "CalendarEditDatesDialog.getDateFromWheels");
			} 
			else if (this.model.instance.eventTimezone == null) 
			{
				BaseApplication.logException(new Exception("eventTimezone is null!!"),"CalendarEditDatesDialog.getDateFromWheels");
			}
			String zoneId = this.model.instance.eventTimezone;
			TimeZone zone = zoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(zoneId);
			cal.setTimeZone(zone);
			cal.setTime(dateWheel.getCurrentDate());
			time.setTimeZone(zone);
			// The time wheel is read in the same zone as the day, and only its hour and minute are
			// used, so no zone offset shifts the time of day.
			time.setTime(timeWheel.getCurrentDate());
			int minutes = time.get(Calendar.MINUTE);
			cal.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
			cal.set(Calendar.MINUTE, minutes);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
		}
		cal.getTimeInMillis();
		return cal.getTime();
	}


	/**
	 * Logs the same two states as getDateFromWheels. It still passes eventTimezone, which may be
	 * null, to the date wheel, and the time wheel gets the raw instant.
	 */
	public final void setDateInWheels(Date date, DateWheel dateWheel, TimeWheel timeWheel) 
	{
		if (this.model.instance instanceof EmptyInstance) 
		{
			BaseApplication.logException(new Exception("EmptyInstance!!"), "CalendarEditDatesDialog.setDateInWheels");
		} 
		else if (this.model.instance.eventTimezone == null) 
		{
			BaseApplication.logException(new Exception("eventTimezone is null!!"),"CalendarEditDatesDialog.setDateInWheels");
		}
		dateWheel.setCurrentDate(date, this.model.instance.eventTimezone);
		timeWheel.setCurrentDate(date);
	}

	public final void updateDateLabels()
	{
		// Each label is a title and a formatted date, joined by a newline or a space depending on
		// DisplayConfig.
		String sep = DisplayConfig.useMultiLineLabels() ? "\n" : " ";

		final TextView startLabel = this.startRadio;
		if (startLabel != null) 
		{
			String startTitle = BaseApplication.instance.getString(StringRes.calendar_edit_event_fragment_begin);
			Date start = this.dateState.start;
			// allDay sets the last formatDateShort argument: false for all-day ranges, true for
			// timed ones. The end label below makes the same choice.
			startLabel.setText(StringUtils.concatAll(startTitle, 
				sep, 
				this.dateState.allDay ? 
											 DisplayFormats.formatDateShort(start.getTime(), false, false) : 
											 DisplayFormats.formatDateShort(start.getTime(), false, true)));
			TextView endLabel = this.endRadio;
			String endTitle = BaseApplication.instance.getString(StringRes.calendar_edit_event_fragment_end);
			Date end = this.dateState.end;
			String endText = this.dateState.allDay ? DisplayFormats.formatDateShort(end.getTime(), false, false) : DisplayFormats.formatDateShort(end.getTime(),  false, true);
			endLabel.setText(StringUtils.concatAll(endTitle, sep, endText));
		}
	}
}
