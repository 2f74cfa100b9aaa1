/*
 * Sets up the calendar application. On Android O and later, creation hands a DispatchRunnable to
 * TaskRunner under the name "registerBroadcastReceiver". On a trim level of TRIM_MEMORY_UI_HIDDEN
 * or higher, it passes one predicate object to the b method of two fields of the pipeline that
 * j_2.p returns.
 */
package com.seldelin.calendar;

import android.os.Build;

import com.seldelin.shared.BaseApplication;

import app.tasks.DispatchRunnable;

import java.util.Objects;

import app.shared.TaskRunner;

import imagepipeline.config.e_2;
import imagepipeline.config.j_2;

public class CalendarApplication extends BaseApplication {
	public static final int STATIC_INIT = 0;

	@Override
	public final void onCreate() {
		super.onCreate();
		// The task runs only on API level 26 (Build.VERSION_CODES.O) or higher.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			TaskRunner.run("registerBroadcastReceiver", new DispatchRunnable(14, this), false);
	}

	@Override
	public final void onTrimMemory(int level) {
		super.onTrimMemory(level);

		// Trim levels are ordered, so this also covers the more severe background and complete
		// levels.
		if (level >= TRIM_MEMORY_UI_HIDDEN) {
			try {
				j_2 imagePipelineFactory = j_2.p;
				// If the static instance has not been set, this throws NullPointerException, and
				// the catch below swallows it, so nothing is released.
				Objects.requireNonNull(imagePipelineFactory, "ImagePipelineFactory was not initialized!");
				e_2 pipeline = imagePipelineFactory.e();
				androidx.core.view.j_2 predicate = new androidx.core.view.j_2(10);
				// The same predicate instance is passed to the b method of both e and f.
				pipeline.e.b(predicate);
				pipeline.f.b(predicate);
			} catch (Exception e) {
				// failures while releasing the memory caches are ignored
			}
		}
	}

	public CalendarApplication() {
		// Sets the inherited isCalendarApp flag before onCreate runs.
		isCalendarApp = true;
	}

}
