package com.seldelin.calendar.fragments;

import androidx.lifecycle.y_2;

import app.base.BaseSelectorFragment;

import java.util.Calendar;
import java.util.Date;

public class CalendarDisplayPeriodEventsFragmentVM extends BaseSelectorFragment.BaseViewModel {
	
	public enum PeriodType {
		DAY(Calendar.DAY_OF_MONTH),
		WEEK(Calendar.WEEK_OF_YEAR),
		MONTH(Calendar.MONTH);
		
		/**
		 * Calendar field constant for the unit this period spans.
		 */
		public final int type;
		PeriodType(int type) { this.type = type; }
	}

	public final y_2 periodType = new y_2(PeriodType.DAY);
	public final y_2 calendar = new y_2(Calendar.getInstance());

	public final void setDate(Date date) {
		// The held Calendar is changed in place, not replaced, before being set back.
		Calendar cal = (Calendar) calendar.d();
		cal.setTime(date);
		calendar.i(cal);
	}
}
