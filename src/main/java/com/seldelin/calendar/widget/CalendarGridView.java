/*
 * Builds a seven-column month grid inside a vertical LinearLayout and wires its adapter and tap
 * listener in the constructor. Month changes go through showMonth, which flags the previous
 * CalendarUpdater as cancelled, keeps the new one in calendarUpdater and hands it to TaskRunner.
 * The updater reaches the view only through a weak reference. The fragment is also held weakly,
 * through fragmentReference, and must be set with setCalendarDisplayPeriodEventsFragment.
 */
package com.seldelin.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.calendar.CalendarGridAdapter;
import app.calendar.CalendarUpdater;
import app.calendar.select.SelectItemClickListener;
import app.shared.TaskRunner;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

/**
 * The month grid of the consult screen: a seven-column GridView over a CalendarGridAdapter. A tapped
 * day is handed to the fragment through dateListener (SelectItemClickListener kind 1).
 */
public class CalendarGridView extends LinearLayout {

	public GridView gridView;
	public CalendarGridAdapter adapter;
	public CalendarUpdater calendarUpdater;
	/**
	 * Weak, so this view does not keep the fragment reachable after the fragment is gone; readers
	 * must check get() for null.
	 */
	public WeakReference<CalendarDisplayPeriodEventsFragment> fragmentReference;
	public AdapterView.OnItemClickListener dateListener;

	public CalendarGridView(Context context) {
		this(context, null);
	}

	public CalendarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		gridView = new GridView(context);
		gridView.setNumColumns(7);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setVerticalScrollBarEnabled(false);
		// The grid fills the whole layout, and the column width stretches to share that width
		// among the seven columns.
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		adapter = new CalendarGridAdapter(context);
		gridView.setAdapter(adapter);
		dateListener = new SelectItemClickListener(1, this);
		gridView.setOnItemClickListener(dateListener);
	}

	public void setCalendarDisplayPeriodEventsFragment(CalendarDisplayPeriodEventsFragment fragment) {
		fragmentReference = new WeakReference<>(fragment);
	}

	/**
	 * Shows the month of date: the cells and the days having instances are computed off the main
	 * thread by a CalendarUpdater, which then refreshes the grid. A pending update is cancelled.
	 */
	public void showMonth(Date date) {
		// The earlier updater is only marked cancelled, not interrupted; a second showMonth before
		// the first finishes leaves two updaters, of which only the newer is unflagged.
		if (calendarUpdater != null) {
			calendarUpdater.cancelled = true;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		CalendarUpdater updater = new CalendarUpdater();
		updater.calendar = calendar;
		// Weak, so a pending update does not keep the view alive once it leaves the screen.
		updater.viewRef = new WeakReference<>(this);
		// Stored before the task starts, so the next showMonth call can always flag this updater.
		calendarUpdater = updater;
		TaskRunner.run("CalendarGridView", updater, false);
	}
}
