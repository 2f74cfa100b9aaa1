/*
 * Exercises the event editor in two ways: as a new event from the initial screen's add button, and
 * on a stored event opened through the display-event intent. Each test edits through the editor's
 * fields and dialogs, then saves, deletes or leaves. Results are read from the content resolver's
 * Events and Reminders tables and from the activity-scoped CalendarEditEventViewModel, so the
 * assertions see what a save actually wrote. The Providers rule is built with Asia/Tokyo, a zone
 * ahead of UTC, and the all-day test depends on that offset. Each clicking helper idles the main
 * looper once so the click's posted work runs before the next step.
 */
package com.seldelin.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import calendardata.InstanceQueries;
import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.fragments.CalendarInitialFragment;
import com.seldelin.calendar.helper.EventEditModel;
import com.seldelin.shared.BaseApplication;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

import app.calendar.resources.IdRes;
import app.calendar.select.CalendarEditEventViewModel;
import app.storage.EventStore;

/** The event editor, from the initial screen's "add event" or an event to display. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	private static final long HOUR = DateUtils.HOUR_IN_MILLIS;
	/**
	 * Checkbox ids in Monday-first order, the same order as the MO..SU codes of a BYDAY rule, so
	 * index i names the same weekday in both.
	 */
	private static final int[] DAYS = {IdRes.calendar_edit_recurrency_MO, IdRes.calendar_edit_recurrency_TU,
			IdRes.calendar_edit_recurrency_WE, IdRes.calendar_edit_recurrency_TH, IdRes.calendar_edit_recurrency_FR,
			IdRes.calendar_edit_recurrency_SA, IdRes.calendar_edit_recurrency_SU};
	@Rule
	public final Providers providers = new Providers("Asia/Tokyo");
	/**
	 * Both fields are set by openNew or openExisting; calling either again replaces them with a
	 * new activity.
	 */
	private CalendarActivity activity;
	private CalendarEditEventFragment editor;

	/**
	 * A local time in the default zone on a January 2026 day, with seconds and milliseconds zero.
	 */
	private static long jan(int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2026, Calendar.JANUARY, day, hour, minute);
		return c.getTimeInMillis();
	}

	/** The editor as the initial screen's "add event" opens it. */
	private void openNew() {
		activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		activity.findViewById(IdRes.calendar_initial_fragment_add_event).performClick();
		ShadowLooper.idleMainLooper();
		editor = (CalendarEditEventFragment) activity.getCurrentFragment();
	}

	/** Stores an event of 14 January 10:00 to 11:30 and opens it as the app does for display. */
	private long openExisting() throws Exception {
		// The event runs 10:00 to 11:30 on 14 January with the default reminder, which later
		// asserts read as "10".
		EventEditModel model = EventEditModel.newEventEditModelWithDefaultReminder(Calendar.getInstance());
		model.instance.title = "Dentist";
		model.instance.dtStart = model.instance.beginTime = jan(14, 10, 0);
		model.instance.dtEnd = model.instance.endTime = jan(14, 11, 30);
		long id = EventStore.insertEvent(model);
		Intent intent = new Intent("com.seldelin.intent.action.calendar.display.event")
				.putExtra("com.seldelin.intent.action.calendar.display.event.current_date", new java.util.Date(jan(14, 0, 0)))
				.putExtra("com.seldelin.intent.action.calendar.display.event.instance",
						(android.os.Parcelable) InstanceQueries.findInstance(jan(14, 10, 0), jan(14, 11, 30), id));
		activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		editor = (CalendarEditEventFragment) activity.getCurrentFragment();
		return id;
	}

	private EventEditModel model() {
		// The same ViewModelProvider on the activity, so this reads the live model the editor
		// edits.
		return new ViewModelProvider(activity).get(CalendarEditEventViewModel.class).editModel.getValue();
	}

	private void click(TextView view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The stored events as "title|description|dtstart|rrule|allDay" lines (no description: ""). */
	private static String events() {
		Cursor c = BaseApplication.instance.getContentResolver().query(Events.CONTENT_URI, new String[]{
				Events.TITLE, Events.DESCRIPTION, Events.DTSTART, Events.RRULE, Events.ALL_DAY}, null, null, null);
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext())
			rows.append(c.getString(0)).append('|').append(c.isNull(1) ? "" : c.getString(1)).append('|').append(c.getLong(2))
					.append('|').append(c.getString(3)).append('|').append(c.getInt(4)).append('\n');
		c.close();
		return rows.toString();
	}

	private static String reminderMinutes() {
		Cursor c = BaseApplication.instance.getContentResolver().query(Reminders.CONTENT_URI,
				new String[]{Reminders.MINUTES}, null, null, Reminders.MINUTES + " ASC");
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext())
			rows.append(c.getInt(0)).append(' ');
		c.close();
		return rows.toString().trim();
	}

	/**
	 * Checks the latest dialog's message before clicking the button.
	 */
	private static AlertDialog answer(String message, int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	private static void close(android.app.Dialog dialog) {
		dialog.dismiss();
		ShadowLooper.idleMainLooper();
	}

	private void repeat(int radio) {
		click(editor.repeatView);
		// Only opens the dialog and checks the radio; each caller closes the dialog itself, which
		// is when the rule is applied.
		editor.repetitionsDialog.radioGroup.check(radio);
	}

	@Test
	public void addEventSavesTitleAndDescriptionAtTheNext10MinuteSlot() {
		long before = System.currentTimeMillis();
		openNew();
		EventEditModel model = model();
		long start = model.instance.dtStart;
		// The start is strictly after the moment before opening, and below it is checked to be a
		// whole multiple of 10 minutes since the epoch.
		assertTrue(start > before);
		assertEquals(0, (start / 60_000) % 10);
		assertEquals("10 minutes before", editor.remindersView.getText().toString());
		editor.titleField.setText("Team meeting");
		editor.descriptionField.setText("Room 4");
		click(editor.saveButton);

		assertEquals("Team meeting|Room 4|" + start + "|null|0\n", events());
		assertEquals("10", reminderMinutes());
		assertTrue("the editor is left", activity.getCurrentFragment() instanceof CalendarInitialFragment);
	}

	@Test
	public void movingTheStartInTheDatesDialogKeepsTheDuration() throws Exception {
		long id = openExisting();
		String shown = editor.beginDateView.getText().toString();
		click(editor.beginDateView);
		// Item index 19 is the 20th day, so the start moves to 20 January 10:00 and the end
		// follows to 11:30, keeping the 1.5 hours.
		editor.datesDialog.dateWheel.dayWheel.setCurrentItem(19);
		assertEquals(jan(20, 10, 0), editor.datesDialog.dateState.start.getTime());
		assertEquals(jan(20, 11, 30), editor.datesDialog.dateState.end.getTime());
		close(editor.datesDialog.dialog);
		assertEquals(jan(20, 11, 30), model().instance.dtEnd);
		assertFalse(shown.equals(editor.beginDateView.getText().toString()));
		// without a zone the wheels are read in the default one
		model().instance.eventTimezone = null;
		click(editor.beginDateView);
		// Hour item 9 is 09:00, read in the default Tokyo zone since the event has no zone.
		editor.datesDialog.timeWheel.hourWheel.setCurrentItem(9);
		assertEquals(jan(20, 9, 0), editor.datesDialog.dateState.start.getTime());
		close(editor.datesDialog.dialog);
		click(editor.saveButton);
		assertEquals(jan(20, 9, 0), InstanceQueries.findInstance(jan(20, 0, 0), jan(21, 0, 0), id).beginTime);
	}

	@Test
	public void allDayFromTheDatesDialogIsStoredOnItsDay() throws Exception {
		long id = openExisting();
		click(editor.beginDateView);
		// 08:00 in Tokyo is still the day before in UTC
		editor.datesDialog.timeWheel.hourWheel.setCurrentItem(8);
		editor.datesDialog.allDayCheckBox.setChecked(true);
		close(editor.datesDialog.dialog);
		assertEquals("Yes", editor.allDayView.getText().toString());
		assertEquals("UTC", model().instance.eventTimezone);
		click(editor.saveButton);
		Calendar noon = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		noon.clear();
		noon.set(2026, Calendar.JANUARY, 14, 12, 0);
		// Julian day of noon UTC on 14 January with offset 0: the all-day instance must be on
		// exactly that day and not the next.
		int jd = Time.getJulianDay(noon.getTimeInMillis(), 0);
		assertEquals(id, InstanceQueries.allDayInstances(jd, jd).get(0).eventId);
		assertTrue(InstanceQueries.allDayInstances(jd + 1, jd + 1).isEmpty());
		// Once all-day, nothing is stored as a timed instance on the 14th.
		assertTrue(InstanceQueries.timedInstances(jan(14, 0, 0), jan(15, 0, 0)).isEmpty());
	}

	@Test
	public void twoRemindersChosenInTheDialogAreSaved() {
		openNew();
		editor.titleField.setText("Call");
		click(editor.remindersView);
		ViewGroup list = editor.remindersDialog.dialog.findViewById(IdRes.calendar_edit_event_fragment_reminders_list);
		// Child 2 is the default 10-minute reminder; ticking child 5 adds the second one, saved as
		// 60 minutes.
		assertTrue("the default 10 minutes", ((CheckBox) list.getChildAt(2)).isChecked());
		((CheckBox) list.getChildAt(5)).setChecked(true);
		close(editor.remindersDialog.dialog);
		assertEquals(2, model().reminders.size());
		assertEquals("2 reminders", editor.remindersView.getText().toString());
		click(editor.saveButton);
		assertEquals("10 60", reminderMinutes());
	}

	@Test
	public void weeklyRuleOnTwoWeekdaysIsSaved() {
		openNew();
		editor.titleField.setText("Yoga");
		repeat(IdRes.calendar_edit_event_fragment_repetitions_radiobutton_week);
		CheckBox monday = editor.repetitionsDialog.view.findViewById(IdRes.calendar_edit_recurrency_MO);
		monday.setChecked(true);
		((CheckBox) editor.repetitionsDialog.view.findViewById(IdRes.calendar_edit_recurrency_WE)).setChecked(true);
		// The dialog may already have ticked the event's own weekday, so every box except Monday
		// (0) and Wednesday (2) is cleared.
		for (int i = 0; i < DAYS.length; i++)
			if (i != 0 && i != 2)
				((CheckBox) editor.repetitionsDialog.view.findViewById(DAYS[i])).setChecked(false);
		close(editor.repetitionsDialog.dialog);
		assertEquals("FREQ=WEEKLY;BYDAY=MO,WE", model().instance.rrule);
		// The label names only the frequency, not the chosen days.
		assertEquals("Every week", editor.repeatView.getText().toString());
		long start = model().instance.dtStart;
		click(editor.saveButton);
		assertEquals("Yoga||" + start + "|FREQ=WEEKLY;BYDAY=MO,WE|0\n", events());
	}

	@Test
	public void otherFrequenciesAndNoRepetitionWriteTheirRule() {
		openNew();
		// Saved to check that switching rules, and dropping the rule, leaves the event's length
		// unchanged.
		long length = model().instance.dtEnd - model().instance.dtStart;
		int[] radios = {IdRes.calendar_edit_event_fragment_repetitions_radiobutton_day,
				IdRes.calendar_edit_event_fragment_repetitions_radiobutton_month,
				IdRes.calendar_edit_event_fragment_repetitions_radiobutton_year};
		String[] rules = {"DAILY", "MONTHLY", "YEARLY"}, labels = {"Every day", "Every month", "Every year"};
		for (int i = 0; i < radios.length; i++) {
			repeat(radios[i]);
			close(editor.repetitionsDialog.dialog);
			assertEquals("FREQ=" + rules[i], model().instance.rrule);
			assertEquals(labels[i], editor.repeatView.getText().toString());
		}

		// a weekly rule starts on the event's weekday, which stays ticked when reopened
		repeat(IdRes.calendar_edit_event_fragment_repetitions_radiobutton_week);
		close(editor.repetitionsDialog.dialog);
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(model().instance.dtStart);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; adding 5 modulo 7 gives a Monday-first
		// index. Monday 2 gives 0 and Sunday 1 gives 6; Wednesday 4 gives 9 % 7 = 2, i.e. "WE".
		int day = DAYS[(start.get(Calendar.DAY_OF_WEEK) + 5) % 7];
		String weekday = new String[]{"MO", "TU", "WE", "TH", "FR", "SA", "SU"}[(start.get(Calendar.DAY_OF_WEEK) + 5) % 7];
		assertEquals("FREQ=WEEKLY;BYDAY=" + weekday, model().instance.rrule);
		click(editor.repeatView);
		assertEquals(IdRes.calendar_edit_event_fragment_repetitions_radiobutton_week,
				editor.repetitionsDialog.radioGroup.getCheckedRadioButtonId());
		CheckBox only = editor.repetitionsDialog.view.findViewById(day);
		only.setChecked(false);
		// Unticking the only ticked weekday is refused, so a weekly rule always keeps a day.
		assertTrue("the last weekday stays ticked", only.isChecked());

		editor.repetitionsDialog.radioGroup.check(IdRes.calendar_edit_event_fragment_repetitions_radiobutton_no_recurrency);
		close(editor.repetitionsDialog.dialog);
		assertNull(model().instance.rrule);
		assertFalse(model().instance.isRepeating);
		// The duration survives three frequency changes, a weekly rule and the switch back to no
		// repetition.
		assertEquals(length, model().instance.dtEnd - model().instance.dtStart);
		assertEquals("", editor.repeatView.getText().toString());
	}

	@Test
	public void savingAnExistingEventUpdatesIt() throws Exception {
		openExisting();
		// An event opened from the intent offers Delete; a new one, below, offers Cancel.
		assertEquals("Delete", editor.deleteButton.getText().toString());
		assertEquals("Dentist", editor.titleField.getText().toString());
		editor.titleField.setText("Dentist at noon");
		click(editor.saveButton);
		assertEquals("Dentist at noon||" + jan(14, 10, 0) + "|null|0\n", events());
		assertEquals("10", reminderMinutes());
		// Opened from the display intent, a save finishes the activity; a new event instead
		// returns to the initial fragment.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveRefusesAMissingTitleOrDate() {
		openNew();
		click(editor.saveButton);
		assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast());
		editor.titleField.setText("Lunch");
		// Both begin fields are zeroed to act as an event with no date.
		model().instance.beginTime = 0;
		model().instance.dtStart = 0;
		click(editor.saveButton);
		assertEquals("Please choose a date", ShadowToast.getTextOfLatestToast());
		assertTrue("the dates dialog opens", editor.datesDialog.dialog.isShowing());
		// The refused save opens the dates dialog, which fills in a date again.
		assertTrue(model().instance.dtStart > 0);
		assertEquals("", events());
		assertTrue(activity.getCurrentFragment() == editor);
	}

	@Test
	public void deleteRemovesTheEventAndCancelDropsANewOne() throws Exception {
		openExisting();
		click(editor.deleteButton);
		answer("Delete this event?", DialogInterface.BUTTON_POSITIVE);
		assertEquals("", events());
		assertEquals("", reminderMinutes());
		assertTrue(activity.isFinishing());

		openNew();
		assertEquals("Cancel", editor.deleteButton.getText().toString());
		editor.titleField.setText("Never mind");
		click(editor.deleteButton);
		answer("Cancel", DialogInterface.BUTTON_POSITIVE);
		assertEquals("", events());
		assertTrue(activity.getCurrentFragment() instanceof CalendarInitialFragment);
	}

	@Test
	public void leavingWithChangesAsksToSave() throws Exception {
		openExisting();
		editor.titleField.setText("Renamed");
		activity.getOnBackPressedDispatcher().onBackPressed();
		ShadowLooper.idleMainLooper();
		answer("Save?", DialogInterface.BUTTON_POSITIVE);
		// The message of the assertion is the stored rows, so a failure shows what was written.
		assertTrue(events(), events().startsWith("Renamed|"));

		// A second activity on a second "Dentist" event, while the renamed row from the first half
		// stays stored.
		openExisting();
		editor.titleField.setText("Dropped");
		activity.getOnBackPressedDispatcher().onBackPressed();
		ShadowLooper.idleMainLooper();
		answer("Save?", DialogInterface.BUTTON_NEGATIVE);
		assertFalse(events().contains("Dropped"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedSaveAndDeleteShowTheirToasts() throws Exception {
		long id = openExisting();
		// Deleting the row behind the editor makes both the update and the delete fail; each shows
		// its toast and the activity stays open.
		BaseApplication.instance.getContentResolver().delete(Uri.withAppendedPath(Events.CONTENT_URI, "" + id), null, null);
		editor.titleField.setText("Gone");
		click(editor.saveButton);
		assertEquals("The event could not be saved", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		click(editor.deleteButton);
		answer("Delete this event?", DialogInterface.BUTTON_POSITIVE);
		assertEquals("The event could not be deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
