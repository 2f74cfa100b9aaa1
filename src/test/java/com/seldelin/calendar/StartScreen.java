/*
 * Starts one app activity under Robolectric and prints its title and every visible, non-empty text
 * in its window, depth first. The activity is chosen by simple class name, after
 * Providers.register() has run. Main-looper work is idled first, so texts set by posted work show
 * up.
 */
package com.seldelin.calendar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: the README's start command. Starts the activity named by -Dactivity (CalendarActivity
 * by default) under Robolectric with the stand-in providers registered, and prints the texts its
 * screen shows: {@code mvn test -Dtest=StartScreen -Dactivity=MainActivity}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

	@Test
	public void start() throws Exception {
		Providers.register();
		String name = System.getProperty("activity", "CalendarActivity");
		// The bare name is appended to the package. An unknown name throws ClassNotFoundException,
		// and a class that is not an Activity makes asSubclass throw ClassCastException; either
		// one ends the run.
		Class<? extends Activity> type = Class.forName("com.seldelin.calendar." + name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.println("== " + name + ": " + activity.getTitle());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A view that is not VISIBLE cuts off its whole subtree, so texts inside a hidden
		// container are never printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
