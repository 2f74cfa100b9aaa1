/*
 * Bundles one event Instance with its reminders for editing. Factory methods clone an Instance,
 * fetch the reminders for its eventId and can move the start to the next ten-minute slot, one hour
 * long. Custom serialization and clone copy only the instance and the reminder list. destroy nulls
 * out the text fields and clears the reminders. isEquivalentTo compares two models field by field,
 * and the reminder lists in order.
 */
package com.seldelin.calendar.helper;

import android.text.format.DateUtils;

import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.calendar.provider.model.EmptyInstance;
import com.seldelin.shared.calendar.provider.model.Event;
import com.seldelin.shared.calendar.provider.model.Instance;
import com.seldelin.shared.calendar.provider.model.Reminder;

import app.util2.StringUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Model class that contains an event instance and all of the reminders.
 */
public class EventEditModel implements Serializable, Cloneable {
	private static final long serialVersionUID = 2923795018563330121L;

	/**
	 * Set by the factories; null after destroy.
	 */
	public Instance instance;
	public ArrayList<Reminder> reminders; 
	
	/**
	 * Set only by destroy. It is not serialized or cloned, so copies start as false.
	 */
	private boolean destroyed;
	
	/**
	 * newEventEditModel(Instance) fetches reminders for the new instance's eventId, and then the
	 * start and end times are filled in.
	 */
	public static EventEditModel newEventEditModel(Calendar defaultCalendar) {
		Instance instance = new Instance();
		instance.canModifyEvent = true;
		return perpareForNext10MinuteTimeSlot(newEventEditModel(instance), defaultCalendar);
	}
	
	public static EventEditModel newEventEditModelWithDefaultReminder(Calendar defaultCalendar) {
		Instance instance = new Instance();
		instance.canModifyEvent = true;
		// The 10-minute alert takes its eventId from the model's cloned instance, and hasAlarm is
		// set to match.
		EventEditModel editModel = perpareForNext10MinuteTimeSlot(newEventEditModel(instance), defaultCalendar);
		Reminder reminder = new Reminder();
		reminder.eventId = editModel.instance.eventId;
		reminder.method = Reminder.ReminderMethod.ALERT;
		reminder.minutes = 10;
		editModel.reminders.add(reminder);
		editModel.instance.hasAlarm = true;
		return editModel;
	}
	
	public static EventEditModel perpareForNext10MinuteTimeSlot(EventEditModel editModel, Calendar time) {
		// default to the next 10 min time slot
		Calendar calendar;
		if (time != null)
			calendar = (Calendar) time.clone();
		else
			calendar = Calendar.getInstance();
		int minutes = calendar.get(Calendar.MINUTE);
		// ((minutes+10) / 10) + 1 => the next 10 min. multiple number
		minutes = ((minutes + 10) / 10 + 1) * 10 - minutes;
		calendar.add(Calendar.MINUTE, minutes);
		long startTimeMillis = calendar.getTimeInMillis();
		long endTimeMillis = startTimeMillis + DateUtils.HOUR_IN_MILLIS;
		
		// The default time zone id is assigned before the checks, which only report a problem and
		// never stop the method.
		editModel.instance.eventTimezone = TimeZone.getDefault().getID();
		if (editModel.instance instanceof EmptyInstance)
			BaseApplication.reportException(new Exception("EmptyInstance!!"), "EventEditModel.perpareForNext10MinuteTimeSlot");
		else if (editModel.instance.eventTimezone == null)
			BaseApplication.reportException(new Exception("eventTimezone is null!!"), "EventEditModel.perpareForNext10MinuteTimeSlot");
		// The event fields (dtStart, dtEnd) and the instance fields (beginTime, endTime) get the
		// same one-hour range.
		editModel.instance.dtStart = startTimeMillis;
		editModel.instance.dtEnd = endTimeMillis;
		
		editModel.instance.beginTime = startTimeMillis;
		editModel.instance.endTime = endTimeMillis;
		
		return editModel;
	}
	
	public static EventEditModel newEventEditModel(Instance instance) {
		EventEditModel eventEditModel = new EventEditModel();
		// The model works on a clone, so edits do not reach the caller's Instance.
		eventEditModel.instance = (Instance) instance.clone();
		eventEditModel.reminders = Event.fetchReminders(instance.eventId);
		return eventEditModel;
	}

	/**
	 * Reads the two objects in the order writeObject writes them; changing one order without the
	 * other breaks deserialization.
	 */
	private void readObject(ObjectInputStream jin) throws IOException, ClassNotFoundException {
		instance = (Instance) jin.readObject();
		reminders = (ArrayList<Reminder>) jin.readObject();
	}

	private void writeObject(ObjectOutputStream jout) throws IOException {
		jout.writeObject(instance);
		jout.writeObject(reminders);
	}
	
	/**
	 * Returns a new model with a cloned Instance and a copy of the list; ArrayList.clone copies
	 * the list but not the Reminder objects, so both models share them.
	 */
	@Override
	public Object clone() {
		try {
			super.clone();
		} catch (CloneNotSupportedException e) { /* won't happen */ }

		EventEditModel m = new EventEditModel();
		m.instance = (Instance) this.instance.clone();
		m.reminders = (ArrayList<Reminder>) this.reminders.clone();

		return m;
	}
	
	/**
	 * Clears the shared Reminder objects as well, which also affects any clone that holds them.
	 */
	public void destroy() {
		destroyed = true;
		if (instance != null) {
			instance.organizer = null;
			instance.title = null;
			instance.description = null;
			instance.eventLocation = null;
			instance.eventTimezone = null;
			instance.duration = null;
			instance.rdate = null;
			instance.exdate = null;
			instance.rrule = null;
			instance.exrule = null;
			instance = null;
		}
		if (reminders != null) {
			for (Reminder r : reminders)
				r.clear();
			reminders.clear();
			reminders = null;
		}
	}
	
	public boolean isDestroyed() {
		return destroyed;
	}
	
	/**
	 * Returns true without comparing fields when both models hold the same Instance reference, and
	 * false when only the other one is null.
	 */
	public boolean isEquivalentTo(EventEditModel another) {
		Instance instance = this.instance;
		Instance other = another.instance;
		if (instance != other) {
			// Text fields are compared with StringUtils.equalsOrBothEmpty; numbers and flags with
			// ==.
			if (other == null || instance.instanceId != other.instanceId || instance.beginTime != other.beginTime
					|| instance.allDay != other.allDay || instance.canModifyEvent != other.canModifyEvent
					|| !StringUtils.equalsOrBothEmpty(instance.description, other.description)
					|| !StringUtils.equalsOrBothEmpty(instance.eventLocation, other.eventLocation)
					|| instance.dtStart != other.dtStart) {
				return false;
			}
			// events with a duration are compared by it, the others by their end times
			boolean hasDuration = instance.hasDuration;
			if (hasDuration != other.hasDuration
					|| (hasDuration ? !StringUtils.equalsOrBothEmpty(instance.duration, other.duration)
							: instance.endTime != other.endTime || instance.dtEnd != other.dtEnd)
					|| instance.startMinute != other.startMinute || instance.endMinute != other.endMinute
					|| instance.eventId != other.eventId
					|| !StringUtils.equalsOrBothEmpty(instance.eventLocation, other.eventLocation)
					|| !StringUtils.equalsOrBothEmpty(instance.eventTimezone, other.eventTimezone)
					|| instance.availability != other.availability
					|| instance.hasAlarm != other.hasAlarm || instance.calendarId != other.calendarId
					|| !StringUtils.equalsOrBothEmpty(instance.organizer, other.organizer)
					|| !StringUtils.equalsOrBothEmpty(instance.rdate, other.rdate)
					|| !StringUtils.equalsOrBothEmpty(instance.exdate, other.exdate)
					|| !StringUtils.equalsOrBothEmpty(instance.rrule, other.rrule)
					|| !StringUtils.equalsOrBothEmpty(instance.exrule, other.exrule)
					|| instance.startDay != other.startDay || instance.endDay != other.endDay
					|| !StringUtils.equalsOrBothEmpty(instance.title, other.title)) {
				return false;
			}
		}
		// Compares the lists with ArrayList.equals: the same size, and Reminder.equals element by
		// element, in order.
		return reminders.equals(another.reminders);
	}
	
	@Override
	public String toString() {
		// A null or empty reminder list gives the short form with only the instance.
		if (reminders == null || reminders.size() == 0) {
			return "EventEditModel [\\ninstance=" + ((instance != null) ? instance : "null") + "\\n]";
		} else {
			StringBuilder sb = new StringBuilder("EventEditModel [\\n"
					+ "instance=" + instance + ", \\n"
					+ "reminders=[\\n");
			for (Reminder r : reminders)
				sb.append(r + ", \\n");
			sb.append("\\n ]\\n]");
			return sb.toString();
		}
	}
	
}
