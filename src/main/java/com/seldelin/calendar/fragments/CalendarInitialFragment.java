/*
 * Builds the first calendar screen: it sets the title, inflates the layout and wires three
 * LinearLayout entries to ClickHandler instances with codes 0, 1 and 2. If any of the three views
 * is missing, it throws NullPointerException naming the resource of the first missing id.
 */
package com.seldelin.calendar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.calendar.resources.IdRes;
import app.calendar.resources.LayoutRes;
import app.calendar.resources.StringRes;

import app.calendar.select.ClickHandler;

import app.base.BaseSelectorFragment;

import com.seldelin.shared.BaseApplication;

import viewutil.ViewFinder;

public class CalendarInitialFragment extends BaseSelectorFragment {
	public static final int DEFAULT_INDEX = 0;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title is read through the application instance, not the fragment's context, so it
		// does not need the fragment to be attached.
		title = BaseApplication.instance.getString(StringRes.calendar_initial_fragment_navbar_title);

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(LayoutRes.calendar_initial_fragment, container, false);
		// id holds the id of the view being looked up, reported if it is missing
		int id = IdRes.calendar_initial_fragment_add_event;
		// Lookups are nested so that, on failure, id still holds the id of the first missing view.
		View addEvent = (LinearLayout) ViewFinder.find(id, view);
		if (addEvent != null) {
			id = IdRes.calendar_initial_fragment_consult;
			View consultCalendar = (LinearLayout) ViewFinder.find(id, view);
			if (consultCalendar != null) {
				id = IdRes.calendar_initial_fragment_search;
				View searchCalendar = (LinearLayout) ViewFinder.find(id, view);
				if (searchCalendar != null) {
					// The cast requires the layout's root element to be a LinearLayout, or it
					// throws ClassCastException.
					LinearLayout root = (LinearLayout) view;
					// The second ClickHandler argument tells handlers that share one target
					// fragment apart: consult gets 0, search gets 1, and add event gets 2.
					consultCalendar.setOnClickListener(new ClickHandler(this, 0));
					searchCalendar.setOnClickListener(new ClickHandler(this, 1));
					addEvent.setOnClickListener(new ClickHandler(this, 2));
					
					return root;
				}
			}
		}
		// getResourceName reports the id held when the chain stopped, for example the consult id
		// when add event was found but consult was not.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
