/*
 * Loads the event instances for the day or week around a date, off the UI path, and posts the
 * result back through TaskRunner. Day mode merges timed and all-day instances into one sorted
 * list. Week mode buckets them into seven DayRange objects and keeps only the days that have
 * events. Month mode only posts a LoaderResultRunnable.
 */
package com.seldelin.calendar.fragments;

import app.calendar.select.LoadResultTask;

import calendar.list.DayRange;

import com.seldelin.shared.calendar.provider.model.Instance;

import calendardata.InstanceQueries;

import app.loader.LoaderResultRunnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import sorting.InstanceComparator;

import app.shared.TaskRunner;

public final class PeriodEventsLoader implements Runnable {
	
	public final CalendarDisplayPeriodEventsFragment fragment;
	/**
	 * Compared with date when run starts, to decide whether the load still applies.
	 */
	public final Calendar calendar;
	public final Date date;
	
	public PeriodEventsLoader(CalendarDisplayPeriodEventsFragment fragment, Date date, Calendar calendar) {
		this.fragment = fragment;
		this.date = date;
		this.calendar = calendar;
	}
	
	@Override
	public final void run() {
		CalendarDisplayPeriodEventsFragmentVM vm = fragment.viewModel;
		// Skips all work when the view model has no Calendar or when the captured Calendar's time
		// no longer equals date.
		if (vm.calendar.getValue() != null && date.equals(calendar.getTime())) {
			// Unboxing in the switch means a null period type throws NullPointerException.
			switch (vm.periodType.getValue()) {
				case DAY:
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					// The fields below give local midnight and 23:59:59.999 of that day, whatever
					// the offset of the clocks at either end.
					c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
					long start = c.getTimeInMillis();
					c.set(Calendar.HOUR_OF_DAY, 23); c.set(Calendar.MINUTE, 59); c.set(Calendar.SECOND, 59); c.set(Calendar.MILLISECOND, 999);
					long end = c.getTimeInMillis();
					// The Julian days are those of the local dates.
					ArrayList<Instance> events = InstanceQueries.timedInstances(start, end);
					// Both ends of the range give the same local Julian day, so only one day's
					// all-day rows are fetched.
					int startJulianDay = DayRange.localJulianDay(start);
					int endJulianDay = DayRange.localJulianDay(end);
					events.addAll(InstanceQueries.allDayInstances(startJulianDay, endJulianDay));
					// Timed and all-day results are merged first, so a single sort orders both;
					// the comparator is built with false.
					Collections.sort(events, new InstanceComparator(false));
					// The last argument 0 marks a day result; the week branch passes 1.
					TaskRunner.post(new LoadResultTask(this, date, events, 0));
					return;
				case WEEK:
					HashMap<Integer, DayRange> weekdays = new HashMap<>();
					c = Calendar.getInstance();
					c.setTime(date);
					// c keeps the time of day of date and is later stepped through the seven days.
					c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
					Date weekStart = c.getTime();
					
					Calendar c2 = Calendar.getInstance();
					c2.setTime(weekStart);
					c2.set(Calendar.HOUR_OF_DAY, 0); c2.set(Calendar.MINUTE, 0); c2.set(Calendar.SECOND, 0); c2.set(Calendar.MILLISECOND, 0);
					// c2 is set to the first day of the week again after the time is cleared.
					c2.set(Calendar.DAY_OF_WEEK, c2.getFirstDayOfWeek());
					start = c2.getTimeInMillis();
					c2.set(Calendar.HOUR_OF_DAY, 23); c2.set(Calendar.MINUTE, 59); c2.set(Calendar.SECOND, 59); c2.set(Calendar.MILLISECOND, 999);
					// With the start at 00:00:00.000 on day one, adding 6 days at 23:59:59.999
					// covers exactly seven local days.
					c2.add(Calendar.DATE, 6);
					end = c2.getTimeInMillis();
					events = InstanceQueries.timedInstances(start, end);
					startJulianDay = DayRange.localJulianDay(start);
					endJulianDay = DayRange.localJulianDay(end);
					events.addAll(InstanceQueries.allDayInstances(startJulianDay, endJulianDay));
					
					// Keys 0 to 6 follow the days from the locale's first day of the week, each
					// with an empty item list.
					for (int i = 0; i < 7; i++) {
						Date day = c.getTime();
						DayRange weekday = new DayRange();
						weekday.items = new ArrayList<>();
						weekday.setDate(day);
						weekdays.put(i, weekday);
						c.add(Calendar.DAY_OF_MONTH, 1);
					}

					for (Instance event : events) {
						boolean found = false;
						for (int i = 0; i < 7; i++) {
							DayRange weekday = weekdays.get(i);
							// An instance that spans several days is added to every day it
							// overlaps, not just the first.
							if (weekday.overlaps(event)) {
								weekday.items.add(event);
								found = true;
							}
						}
						if (!found) {
							Objects.toString(event);
						}
					}
	
					InstanceComparator timeOfDayComparator = new InstanceComparator(true);
					ArrayList<DayRange> weekdaySchedule = new ArrayList<>();
					for (int i = 0; i < 7; i++) {
						DayRange weekday = weekdays.get(i);
						// Days with no events are left out, so the posted list can hold fewer than
						// seven entries, or none.
						if (weekday.items.size() != 0) {
							// Each day's list is sorted with the comparator built with true.
							Collections.sort(weekday.items, timeOfDayComparator);
							weekdaySchedule.add(weekday);
						}
					}
					TaskRunner.post(new LoadResultTask(this, date, weekdaySchedule, 1));
					return;
				case MONTH:
					// With no break, execution falls into default, which only returns.
					TaskRunner.post(new LoaderResultRunnable(4, this, date));
				default:
					return;
			}
		}
	}
	
}
