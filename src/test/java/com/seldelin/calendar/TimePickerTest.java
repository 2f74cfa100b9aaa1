/*
 * Robolectric tests of MainActivity's time picker buttons. Each button opens the dialog fragment
 * tagged SnapTimePickerDialog. The helpers find its hour and minute NumberPickers by tag, choose
 * values by their displayed text, press a dialog button and idle the main looper. The result is
 * then read from the textViewTime TextView or from TimePickerViewModel. The cases are plain
 * picking, titled and preselected setups, a minute interval, an hour range with a shortened last
 * hour, and restoring an open range picker from a Bundle that went through a Parcel.
 */
package com.seldelin.calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.akexorcist.snaptimepicker.extension.TimePickedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.calendar.resources.IdRes;
import timepicker.TimePickerViewModel;

@RunWith(RobolectricTestRunner.class)
public class TimePickerTest {

	/** A button opens the picker, picking 9:05 and OK shows 09:05. */
	@Test
	public void pickedTimeIsShown() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = open(activity, IdRes.buttonNoCustomTimePicker);
		pick(dialog, "09", "05");
		assertEquals("09:05", text(activity));
	}

	/** Full custom shows title, prefix and suffix; preselected opens at 14:30; view-model way delivers through it. */
	@Test
	public void buttonsSetUpThePickerTheirWay() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = open(activity, IdRes.buttonFullCustomTimePicker);
		View decor = dialog.getWindow().getDecorView();
		assertTrue(hasText(decor, "Pick a time"));
		assertTrue(hasText(decor, "At"));
		assertTrue(hasText(decor, "(24-hour clock)"));
		// Cancel closes the dialog without a pick, and idling lets the dismissal finish before the
		// next button opens another picker under the same tag.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();

		dialog = open(activity, IdRes.buttonPreselectedTime);
		assertEquals("14", shown(picker(dialog, "hour")));
		assertEquals("30", shown(picker(dialog, "minute")));
		// The preselected picker carries no title.
		assertTrue(!hasText(dialog.getWindow().getDecorView(), "Pick a time"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("14:30", text(activity));

		dialog = open(activity, IdRes.buttonViewModelCallback);
		pick(dialog, "09", "05");
		TimePickedEvent event = new ViewModelProvider(activity).get(TimePickerViewModel.class).pickedEvent.getValue();
		// The event is compared by equals (hour 9, minute 5), and the text also updates on this
		// path.
		assertEquals(new TimePickedEvent(9, 5), event);
		assertEquals("09:05", text(activity));
	}

	/** The interval offers its steps only; the range 08:00-18:30 offers only its hours and, at 18, minutes up to 30. */
	@Test
	public void intervalAndRangeLimitPicking() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = open(activity, IdRes.buttonTimeInterval);
		// With a 5-minute interval there are twelve minute values from 00 to 55, so 05 is offered
		// at index 1.
		assertArrayEquals(new String[]{"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"},
				picker(dialog, "minute").getDisplayedValues());
		pick(dialog, "09", "05");
		assertEquals("09:05", text(activity));

		dialog = open(activity, IdRes.buttonTimeRange);
		assertArrayEquals(new String[]{"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18"},
				picker(dialog, "hour").getDisplayedValues());
		// At the range's last hour the minutes run from 00 to 30: 31 values, with 30 at index 30.
		select(picker(dialog, "hour"), "18");
		String[] minutes = picker(dialog, "minute").getDisplayedValues();
		assertEquals(31, minutes.length);
		assertEquals("30", minutes[30]);
		select(picker(dialog, "minute"), "30");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("18:30", text(activity));
	}

	/** An open range picker saved through a Parcel (its TimeRange and TimeValues) comes back with the same limits.
	 * (Its listener is not saved, as in the library: only the view-model way delivers after a restore.) */
	@Test
	public void rangePickerSurvivesRestore() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		open(controller.get(), IdRes.buttonTimeRange);
		Bundle state = new Bundle();
		// Writing the Bundle to a Parcel and reading it back with MainActivity's class loader
		// forces the picker's saved range and values to be truly unparcelled.
		controller.saveInstanceState(state);
		Parcel parcel = Parcel.obtain();
		parcel.writeBundle(state);
		parcel.setDataPosition(0);
		Bundle restored = parcel.readBundle(MainActivity.class.getClassLoader());
		parcel.recycle();

		// setup(restored) recreates the activity, and the fragment manager brings the dialog back
		// without any button click.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup(restored).get();
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = dialog(activity);
		assertEquals("08", picker(dialog, "hour").getDisplayedValues()[0]);
		// The hours still start at 08 and number 11 (08 through 18).
		assertEquals(11, picker(dialog, "hour").getDisplayedValues().length);
		select(picker(dialog, "hour"), "18");
		assertEquals(31, picker(dialog, "minute").getDisplayedValues().length);
	}

	private static AlertDialog open(MainActivity activity, int button) {
		activity.findViewById(button).performClick();
		shadowOf(getMainLooper()).idle();
		return dialog(activity);
	}

	private static AlertDialog dialog(MainActivity activity) {
		// If no picker is showing, findFragmentByTag returns null and getDialog throws
		// NullPointerException.
		DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SnapTimePickerDialog");
		return (AlertDialog) fragment.getDialog();
	}

	private static NumberPicker picker(AlertDialog dialog, String tag) {
		return dialog.getWindow().getDecorView().findViewWithTag(tag);
	}

	private static void select(NumberPicker picker, String value) {
		// The index in the displayed values equals the picker's value only while minValue is 0. A
		// text that is not offered gives an index of -1.
		picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(value));
	}

	private static String shown(NumberPicker picker) {
		// This relies on the same assumption as select: the value is used directly as an index
		// into the displayed values.
		return picker.getDisplayedValues()[picker.getValue()];
	}

	private static void pick(AlertDialog dialog, String hour, String minute) {
		select(picker(dialog, "hour"), hour);
		select(picker(dialog, "minute"), minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static String text(MainActivity activity) {
		return ((TextView) activity.findViewById(IdRes.textViewTime)).getText().toString();
	}

	private static boolean hasText(View view, String text) {
		// The search does an exact whole-text match, depth first, and stops at the first hit.
		// Unlike StartScreen's print, it also searches views that are not visible.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return true;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				if (hasText(((android.view.ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}
}
