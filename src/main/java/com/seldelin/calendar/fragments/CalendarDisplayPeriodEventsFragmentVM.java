/*
 * Keeps, as LiveData, the period the events screen shows and the Calendar it is anchored to. The
 * period starts as DAY and the calendar starts at the current time.
 */
package com.seldelin.calendar.fragments;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseSelectorFragment;

import java.util.Calendar;
import java.util.Date;

public class CalendarDisplayPeriodEventsFragmentVM extends BaseSelectorFragment.BaseViewModel {
	
	/**
	 * Each constant carries the java.util.Calendar field number for its unit of time.
	 */
	public enum PeriodType {
		DAY(Calendar.DAY_OF_MONTH),
		WEEK(Calendar.WEEK_OF_YEAR),
		MONTH(Calendar.MONTH);
		
		public final int type;
		PeriodType(int type) { this.type = type; }
	}

	public final MutableLiveData<PeriodType> periodType = new MutableLiveData<>(PeriodType.DAY);
	public final MutableLiveData<Calendar> calendar = new MutableLiveData<>(Calendar.getInstance());

	/**
	 * Changes the shared Calendar in place. Calling setValue again with the same object is what
	 * makes LiveData notify its observers, and it must be called on the main thread.
	 */
	public final void setDate(Date date) {
		Calendar cal = calendar.getValue();
		cal.setTime(date);
		calendar.setValue(cal);
	}
}
