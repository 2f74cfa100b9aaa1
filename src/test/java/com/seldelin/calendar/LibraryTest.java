/*
 * Checks helper classes directly; only the menu popup needs a real activity, for its window.
 * Asynchronous code is given a list-backed executor, and the queued Runnables are run by hand.
 * This lets each test choose exactly when the work happens and assert the state before and after.
 * Tests that change the default locale rely on restoreLocale after each test, and the DateWheel
 * test restores its static yearRange in a finally block.
 */
package com.seldelin.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.m_2;
import com.google.android.material.tabs.TabLayout;
import com.seldelin.shared.widget.BackSpaceEditTextLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.RejectedExecutionException;

import app.stack.ViewUtils;
import app.tabs.TabIndicatorView;
import app.tasks.DispatchRunnable;
import app.tasks2.ExecutorContinuation;
import app.tasks2.Task;
import app.text.BidiFormatter;
import app.util.ProgressionKt;
import app.util2.DisplayFormats;
import app.util2.StringUtils;
import bolts.ExecutorException;
import ui.menu.MenuPopupHelper;
import wheel.adapter.NumericWheelAdapter;
import wheel.calendar.DateWheel;
import wheel.picker.ArrayWheelAdapter;
import wheel.picker.BoldNumericWheelAdapter;

/** The public calls of the library code (tasks, text, wheels, menu popup). */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/**
	 * Captured when the instance is built; JUnit builds one instance per test, so this is the
	 * locale before that test.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	/** callAsync completes with the callable's value and runs its continuation; a failing callable faults it. */
	@Test
	public void callAsyncCompletesAndRunsContinuations() {
		List<Runnable> queue = new ArrayList<>();
		// queue::add only stores the work, so the task stays incomplete until the queued Runnable
		// is run.
		Task task = Task.callAsync(() -> 42, queue::add);
		Object[] seen = new Object[1];
		// Added before completion, so it runs when the task completes and sees the result 42.
		task.continuations.add((async.Continuation) t -> seen[0] = t.result);
		assertFalse(task.completed);
		queue.remove(0).run();
		assertTrue(task.completed);
		assertEquals(42, task.result);
		assertEquals(42, seen[0]);
		assertFalse(task.isFaulted());

		IOException boom = new IOException("boom");
		// The checked exception becomes the task's error, the continuation sees that same object
		// and the result stays null.
		Task failed = Task.callAsync(() -> { throw boom; }, queue::add);
		failed.continuations.add((async.Continuation) t -> seen[0] = t.getError());
		queue.remove(0).run();
		assertTrue(failed.isFaulted());
		assertSame(boom, failed.getError());
		assertSame(boom, seen[0]);
		assertNull(failed.result);
	}

	/** A rejecting executor faults the task with an ExecutorException; a CancellationException cancels it. */
	@Test
	public void callAsyncRejectedOrCancelled() {
		RejectedExecutionException no = new RejectedExecutionException("full");
		// The executor throws at once, so callAsync returns an already faulted task whose error
		// wraps the rejection as its cause.
		Task rejected = Task.callAsync(() -> 1, r -> { throw no; });
		assertTrue(rejected.isFaulted());
		assertTrue(rejected.getError() instanceof ExecutorException);
		assertSame(no, rejected.getError().getCause());

		List<Runnable> queue = new ArrayList<>();
		// A CancellationException marks the task cancelled, not faulted.
		Task cancelled = Task.callAsync(() -> { throw new CancellationException(); }, queue::add);
		queue.remove(0).run();
		assertTrue(cancelled.completed);
		assertTrue(cancelled.cancelled);
		assertFalse(cancelled.isFaulted());
		// A task built with a value is already complete, so both trySet calls return false and the
		// result stays TRUE.
		Task done = new Task(Boolean.TRUE);
		assertFalse(done.trySetResult(Boolean.FALSE));
		assertFalse(done.trySetCancelled());
		assertEquals(Boolean.TRUE, done.result);
	}

	/** ExecutorContinuation runs the continuation on its executor and completes, faults or rejects the source. */
	@Test
	public void executorContinuationRunsOnItsExecutor() {
		List<Runnable> queue = new ArrayList<>();
		Object[] seen = new Object[1];
		// source.g is read back below as the Task that the ExecutorContinuation completes.
		m_2 source = new m_2(1);
		Task task = new Task();
		task.continuations.add(new ExecutorContinuation(source, t -> seen[0] = t.result, queue::add));
		// Completing the task only queues the continuation: seen stays null and the source stays
		// incomplete until the queue runs.
		task.trySetResult("x");
		assertNull(seen[0]);
		Task sourceTask = (Task) source.g;
		assertFalse(sourceTask.completed);
		queue.remove(0).run();
		assertEquals("x", seen[0]);
		assertTrue(sourceTask.completed);
		assertFalse(sourceTask.isFaulted());

		IllegalStateException bad = new IllegalStateException("bad");
		m_2 failing = new m_2(1);
		Task second = new Task();
		// A continuation that throws faults the source task with that same exception.
		second.continuations.add(new ExecutorContinuation(failing, t -> { throw bad; }, queue::add));
		second.trySetResult("y");
		queue.remove(0).run();
		assertSame(bad, ((Task) failing.g).getError());

		m_2 refused = new m_2(1);
		Task third = new Task();
		// An executor that rejects the continuation faults the source with an ExecutorException.
		third.continuations.add(new ExecutorContinuation(refused, t -> { }, r -> { throw new RejectedExecutionException(); }));
		third.trySetResult("z");
		assertTrue(((Task) refused.g).getError() instanceof ExecutorException);
	}

	/** LTR text stays as is in LTR; in RTL it is embedded LTR with RLMs; LTR text ending RTL gets a trailing LRM only. */
	@Test
	public void unicodeWrapBranches() {
		assertEquals("hello", BidiFormatter.DEFAULT_LTR_INSTANCE.unicodeWrap("hello").toString());
		// In an RTL context LTR text is wrapped in an LTR embedding between two RLMs.
		assertEquals("\u200f\u202ahello\u202c\u200f", BidiFormatter.DEFAULT_RTL_INSTANCE.unicodeWrap("hello").toString());
		// The alef is strong RTL at the end of otherwise LTR text, so only a trailing LRM is
		// added.
		assertEquals("abc \u05d0\u200e", BidiFormatter.DEFAULT_LTR_INSTANCE.unicodeWrap("abc \u05d0").toString());
		assertNull(BidiFormatter.DEFAULT_LTR_INSTANCE.unicodeWrap(null));
		// the direction of text inside an embedding is the embedding's
		assertEquals(1, BidiFormatter.getEntryDirection("\u202bx\u202c y"));
		assertEquals(-1, BidiFormatter.getEntryDirection("1 x"));
		assertEquals(0, BidiFormatter.getEntryDirection("12 ?"));
		// The exit direction follows the last strong character: the alef, not the trailing digits.
		assertEquals(1, BidiFormatter.getExitDirection("x \u05d0 12"));
		assertEquals(-1, BidiFormatter.getExitDirection("\u202ax\u202c"));
	}

	/** A root/mid/top chain prints root first, each wrapper once, and shared frames once. */
	@Test
	public void stackTraceToStringPrintsCauseChainOnce() {
		Exception root = new IllegalStateException("root");
		Exception mid = new RuntimeException("mid", root);
		Exception top = new Exception("top", mid);
		// Root first, each with one frame line: 0 and 1 for root, 2 and 3 for mid, 4 for top, then
		// all of top's own frames.
		String[] lines = DisplayFormats.stackTraceToString(top).split(System.lineSeparator());
		assertEquals("java.lang.IllegalStateException: root", lines[0]);
		assertEquals(" [wrapped] java.lang.RuntimeException: mid", lines[2]);
		assertEquals(" [wrapped] java.lang.Exception: top", lines[4]);
		// root and mid keep only the frame where they were made; top prints all of its own
		assertEquals(5 + top.getStackTrace().length, lines.length);

		// a cyclic cause chain ends
		Exception a = new Exception("a");
		Exception b = new Exception("b");
		a.initCause(b);
		b.initCause(a);
		String cyclic = DisplayFormats.stackTraceToString(a);
		assertTrue(cyclic.startsWith("java.lang.Exception: b"));
		assertTrue(cyclic.contains(" [wrapped] java.lang.Exception: a"));
	}

	/** Durations round half up within the unit picked by size, with the plural form of the count. */
	@Test
	public void formatDurationRoundsWithinItsUnit() {
		// 5,400,000 ms is 1.5 hours, rounded half up to 2. 3,599,999 ms stays under an hour, so it
		// is shown in minutes: 59.99998 rounds to 60.
		assertEquals("2 hours", DisplayFormats.formatDuration(5400000L));
		assertEquals("1 hour", DisplayFormats.formatDuration(3600000L));
		assertEquals("60 minutes", DisplayFormats.formatDuration(3599999L));
		assertEquals("1 minute", DisplayFormats.formatDuration(60000L));
		// 59,500 ms is 59.5 seconds, rounded up to 60; 1,499 ms is 1.499 seconds, rounded to 1.
		assertEquals("60 seconds", DisplayFormats.formatDuration(59500L));
		assertEquals("1 second", DisplayFormats.formatDuration(1499L));
	}

	/** Missing arguments leave %s; nulls print "null"; a throwing toString is replaced by a marker. */
	@Test
	public void lenientFormatBranches() {
		// One argument for three placeholders: the first is filled and the rest stay as %s.
		assertEquals("x %s %s", ViewUtils.lenientFormat("%s %s %s", "x"));
		// With no placeholders the extra arguments, null included, are appended in brackets.
		assertEquals("no args [null, 3]", ViewUtils.lenientFormat("no args", null, 3));
		Object bad = new Object() {
			@Override
			public String toString() {
				throw new IllegalStateException();
			}
		};
		String s = ViewUtils.lenientFormat("v=%s", bad);
		// The marker holds the object's class name followed by "@", then the exception thrown by
		// toString.
		assertTrue(s, s.startsWith("v=<" + bad.getClass().getName() + "@"));
		assertTrue(s, s.endsWith(" threw java.lang.IllegalStateException>"));
	}

	/** The wheel adapters list their items, each shown in a TextView. */
	@Test
	public void wheelAdaptersListTheirItems() {
		Context context = RuntimeEnvironment.getApplication();
		FrameLayout parent = new FrameLayout(context);
		// 0 to 59 by 5 gives 0, 5, ..., 55, twelve items; item 1 formatted with %02d is "05".
		NumericWheelAdapter minutes = new NumericWheelAdapter(context, 0, 59, 5, "%02d");
		assertEquals(12, minutes.getItemCount());
		assertEquals("05", minutes.getItemText(1));
		assertEquals("55", ((TextView) minutes.getView(11, null, parent)).getText().toString());

		ArrayWheelAdapter array = new ArrayWheelAdapter(context);
		array.items = new Object[]{"am", 3};
		assertEquals(2, array.getItemCount());
		// A non-string item such as the Integer 3 is shown as its text.
		assertEquals("3", ((TextView) array.getView(1, null, parent)).getText().toString());

		BoldNumericWheelAdapter bold = new BoldNumericWheelAdapter(context, 0, 23, 1, 20);
		TextView hour = (TextView) bold.getView(23, null, parent);
		assertEquals(24, bold.getItemCount());
		assertEquals("23", hour.getText().toString());
		assertEquals(android.graphics.Typeface.BOLD, hour.getTypeface().getStyle());
		// Dividing the pixel size by scaledDensity gives 20, the last constructor argument, as a
		// scaled size.
		assertEquals(20f, hour.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		// 0 to 55 by 5 gives twelve items, index 11 being 55.
		assertEquals("55", new BoldNumericWheelAdapter(context, 0, 55, 5, 20).getItemText(11));
	}

	/** A wheel lists every value from min to max, out-of-range items are null, a view is reused; the date wheel's years span yearRange. */
	@Test
	public void wheelAdapterBounds() {
		Context context = RuntimeEnvironment.getApplication();
		// 5 to 20 by 5 gives 5, 10, 15, 20; indexes 4 and -1 are out of range and yield null.
		NumericWheelAdapter adapter = new NumericWheelAdapter(context, 5, 20, 5, null);
		assertEquals(4, adapter.getItemCount());
		assertEquals("20", adapter.getItemText(3));
		assertNull(adapter.getItemText(4));
		assertNull(adapter.getItemText(-1));
		assertNull(adapter.getView(4, null, null));
		TextView reused = new TextView(context);
		// A passed TextView is reused and filled rather than replaced.
		assertSame(reused, adapter.getView(0, reused, null));
		assertEquals("5", reused.getText().toString());
		assertEquals("9", new NumericWheelAdapter(context).getItemText(9));
		// -10 to 10 by 4 gives -10, -6, -2, 2, 6, 10, six items; %+d prints the last as "+10".
		NumericWheelAdapter signed = new NumericWheelAdapter(context, -10, 10, 4, "%+d");
		assertEquals(6, signed.getItemCount());
		assertEquals("+10", signed.getItemText(5));

		int range = DateWheel.yearRange;
		// yearRange is static, so it is shrunk only inside try and restored in finally for the
		// tests that follow.
		DateWheel.yearRange = 5;
		try {
			DateWheel dates = new DateWheel(context, null);
			dates.yearWheel.setCurrentItem(6);
			Calendar picked = Calendar.getInstance();
			picked.setTime(dates.getCurrentDate());
			// With yearRange 5, index 6 is the current year plus 1, so index 0 is the current year
			// minus 5.
			assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1, picked.get(Calendar.YEAR));
		} finally {
			DateWheel.yearRange = range;
		}
	}

	/** MenuPopupHelper shows the visible items; a click runs the item and closes the popup. */
	@Test
	public void menuPopupHelperShowsItsPopup() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View anchor = activity.findViewById(android.R.id.content);
		MenuBuilder menu = new MenuBuilder(activity);
		boolean[] clicked = new boolean[2];
		menu.add("One").setOnMenuItemClickListener(i -> clicked[0] = true);
		menu.add("Hidden").setVisible(false);
		menu.add("Two");
		MenuPopupHelper helper = new MenuPopupHelper(activity, menu, anchor, false, androidx.appcompat.R.attr.popupMenuStyle, 0);
		helper.onDismissListener = () -> clicked[1] = true;
		// The helper is set up with the three items, the second of them hidden.
		helper.showPopup(0, 0, false, false);
		assertTrue(helper.isShowing());
		ui.menu.StandardMenuPopup popup = (ui.menu.StandardMenuPopup) helper.popup;
		ListAdapter items = popup.window.getListView().getAdapter();
		// The hidden item is left out, so only "One" and "Two" are listed.
		assertEquals(2, items.getCount());
		assertEquals("One", items.getItem(0).toString());
		assertEquals("Two", items.getItem(1).toString());
		ShadowLooper.idleMainLooper();
		// Clicking runs One's listener, closes the popup, calls the dismiss listener and clears
		// helper.popup.
		popup.window.performItemClick(0);
		assertTrue(clicked[0]);
		assertFalse(helper.isShowing());
		assertTrue(clicked[1]);
		assertNull(helper.popup);
	}

	/** Accent folding, RTL-aware concatenation, unicode escapes, empty/blank rules, html to text. */
	@Test
	public void stringUtilsRules() {
		assertEquals("Cafe Noel a", StringUtils.stripAccents("Caf\u00e9 No\u00ebl \u00e0"));
		assertNull(StringUtils.stripAccents(null));
		Locale.setDefault(Locale.US);
		// In the US locale parts keep their order and nulls are skipped.
		assertEquals("abc", StringUtils.concatAll("a", null, "b", "c"));
		assertEquals("bc", StringUtils.concatAll(null, null, "b", "c"));
		assertEquals("a", StringUtils.concatAll("a"));
		assertEquals("ab", StringUtils.concatForLocale("a", "b"));
		assertEquals("b", StringUtils.concatForLocale(null, "b"));
		Locale.setDefault(new Locale("ar"));
		// In the "ar" locale the order is reversed: a, b, c gives "cba".
		assertEquals("cba", StringUtils.concatAll("a", "b", null, "c"));
		assertEquals("ba", StringUtils.concatForLocale("a", "b"));
		assertEquals("caf\u00e9 $1", StringUtils.decodeUnicodeEscapes("caf\\u00e9 \\u00241"));
		// null and "" both count as empty, so they compare equal.
		assertTrue(StringUtils.equalsOrBothEmpty(null, ""));
		assertFalse(StringUtils.equalsOrBothEmpty("a", ""));
		assertFalse(StringUtils.equalsOrBothEmpty("a", "b"));
		assertTrue(StringUtils.isBlank(" \t"));
		assertFalse(StringUtils.isEmpty(" "));
		assertEquals("\u00c9t\u00e9", StringUtils.capitalize("\u00e9t\u00e9"));
		// A run of <br> tags collapses to a single newline.
		assertEquals("a\nb", StringUtils.htmlToText("a<br><br><br>b"));
	}

	/** The last element of a progression, up and down; a zero step is refused. */
	@Test
	public void progressionLastElement() {
		// 1 by 4 up to 10: 1, 5, 9, so 9; from -7: -7, -3, 1, 5, 9, also 9.
		assertEquals(9, ProgressionKt.getProgressionLastElement(1, 10, 4));
		assertEquals(9, ProgressionKt.getProgressionLastElement(-7, 10, 4));
		// Downwards by 4 from 10: 10, 6, 2, so 2; from 6 to -7: 6, 2, -2, -6, so -6.
		assertEquals(2, ProgressionKt.getProgressionLastElement(10, 1, -4));
		assertEquals(-6, ProgressionKt.getProgressionLastElement(6, -7, -4));
		// Here the end 3 lies below the start 5 with a positive step, and the result is the end
		// itself.
		assertEquals(3, ProgressionKt.getProgressionLastElement(5, 3, 2));
		try {
			ProgressionKt.getProgressionLastElement(0, 1, 0);
			fail();
		} catch (IllegalArgumentException expected) {
			assertEquals("Step is zero.", expected.getMessage());
		}
	}

	/** A new TabLayout's fixed tabs fit their strip, and layout puts the selected indicator under the selected tab. */
	@Test
	public void tabIndicatorFollowsSelectedTabAfterLayout() {
		Context context = RuntimeEnvironment.getApplication();
		TabLayout tabs = new TabLayout(context);
		TabIndicatorView strip = new TabIndicatorView(tabs, context);
		for (int i = 0; i < 3; i++) {
			strip.addView(new View(context), new LinearLayout.LayoutParams(100, 48));
		}
		// Three 100-pixel children are measured in a 600-pixel strip.
		strip.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
		strip.layout(0, 0, 600, 48);
		Rect bounds = tabs.getTabSelectedIndicator().getBounds();
		assertEquals(0, bounds.left);
		// After layout the indicator spans the first tab, 0 to 100.
		assertEquals(100, bounds.right);
		assertEquals(0, tabs.c);
		assertEquals(TabLayout.MODE_FIXED, tabs.E);
	}

	/** Backspace (DispatchRunnable kind 25) deletes a selection made backward once, and the caret goes to its start. */
	@Test
	public void backspaceDeletesABackwardSelection() {
		Context context = RuntimeEnvironment.getApplication();
		BackSpaceEditTextLayout layout = new BackSpaceEditTextLayout(context);
		layout.inputField = new EditText(context);
		layout.inputField.setText("hello");
		// Anchor 3 and caret 1 make a backward selection of "el".
		layout.inputField.setSelection(3, 1);
		new DispatchRunnable(25, layout).run();
		ShadowLooper.idleMainLooper();
		assertEquals("hlo", layout.inputField.getText().toString());
		// One backspace removes the selection, leaving "hlo" with the caret at 1, its start.
		assertEquals(1, layout.inputField.getSelectionStart());
	}
}
