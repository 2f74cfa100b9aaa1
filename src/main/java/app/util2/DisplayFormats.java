/*
 * Turns durations, timestamps and throwables into display strings using the application's
 * resources and context. Duration text picks hours, minutes or seconds and rounds to the nearest
 * whole unit. Date text passes one timestamp as both ends of DateUtils.formatDateRange, with flags
 * built from the boolean options. stackTraceToString collects the cause chain, then prints it from
 * the root cause outward, trimming the frames each cause shares with its wrapper.
 */
package app.util2;

import android.content.res.Resources;
import android.text.format.DateUtils;

import app.arrays.EmptyArrays;
import app.consumers.WriterConsumer;
import app.functions.ArgFunction;
import app.shared.DurationPlurals;
import app.stack.ViewUtils;

import com.seldelin.shared.BaseApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Objects;

public abstract class DisplayFormats {
	public static final ArgFunction lineSink = new ArgFunction(1);



	//region public formatDuration

	public static String formatDuration(final long duration) {
		final Resources resources = BaseApplication.instance.getResources();

		if (duration >= DateUtils.HOUR_IN_MILLIS) {
			// Adding half an hour rounds to the nearest hour: 5,400,000 ms (1.5 h) plus 1,800,000
			// is 7,200,000, giving 2 hours.
			var hour = (int) ((duration + 1800000L) / DateUtils.HOUR_IN_MILLIS);
			return resources.getQuantityString(DurationPlurals.duration_hours, hour, hour);
		} else if (duration >= DateUtils.MINUTE_IN_MILLIS) {
			// Same half-unit rounding, but it is applied only below an hour: 3,599,999 ms gives
			// 3,629,999 / 60,000 = 60 minutes rather than 1 hour.
			var minute = (int) ((duration + 30000L) / DateUtils.MINUTE_IN_MILLIS);
			return resources.getQuantityString(DurationPlurals.duration_minutes, minute, minute);
		} else {
			// Negative durations also land here; -2,000 ms gives -1,500 / 1,000 = -1 second,
			// because Java integer division truncates toward zero.
			int second = (int) ((duration + 500L) / DateUtils.SECOND_IN_MILLIS);
			return resources.getQuantityString(DurationPlurals.duration_seconds, second, second);
		}
	}

	//endregion


	//region public formatDateRange

	public static final String formatDateRange(
			long timestamp,
			boolean abbreviateMonth,
			boolean noYear,
			boolean showTime
	) {
		// With the time shown, NO_NOON and NO_MIDNIGHT keep 12:00 as a clock time instead of the
		// words noon or midnight.
		var show = showTime
				? (DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT)
				: DateUtils.FORMAT_SHOW_DATE;

		if (abbreviateMonth)
			show = show | DateUtils.FORMAT_ABBREV_MONTH;

		if (noYear)
			show = show | DateUtils.FORMAT_NO_YEAR;

		// Equal start and end make formatDateRange render a single moment rather than a span.
		return DateUtils.formatDateRange(BaseApplication.instance, timestamp, timestamp, show);
	}

	public static final String formatDateTime(final long timestamp) {
		// Only the time of day is requested; no date flag is set.
		return DateUtils.formatDateRange(
				BaseApplication.instance,
				timestamp,
				timestamp,
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT
		);
	}

	public static final String formatDateShort(final long timestamp, boolean noYear, boolean showTime) {
		var show = showTime
				? DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT
				: DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE;

		if (noYear)
			show = show | DateUtils.FORMAT_NO_YEAR;

		return DateUtils.formatDateRange(BaseApplication.instance, timestamp, timestamp, show);
	}

	//endregion


	//region public stackTraceToString

	public static String stackTraceToString(final Throwable throwable) {
		final StringWriter stringWriter = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(stringWriter);

		final ArrayList<Throwable> throwables = new ArrayList<>();

		var cause = throwable;
		// The contains check ends the walk if the cause chain loops back on itself, so each
		// throwable is listed once.
		while (cause != null && !throwables.contains(cause)) {
			throwables.add(cause);
			cause = cause.getCause();
		}

		final Throwable[] chain = throwables.toArray(EmptyArrays.EMPTY_THROWABLES);
		// chain[0] is the given throwable and chain[rootIndex] its innermost cause.
		final int rootIndex = chain.length - 1;

		// The lines (stack trace elements) that will finally be printed.
		final var lines = new ArrayList<String>();

		// Walk from the root cause outwards; each throwable prints only
		// the frames it does not share with the throwable wrapping it.
		var remainingFrames = ViewUtils.getStackTraceLines(chain[rootIndex]);

		for (int i = rootIndex; i >= 0; --i) {

			var frames = remainingFrames;
			// Each wrapper's frames are fetched here; after this pass trims the shared tail, they
			// become the next pass's remainingFrames.
			if (i != 0) {
				frames = ViewUtils.getStackTraceLines(chain[i - 1]);
				Objects.requireNonNull(remainingFrames, "causeFrames");

				// Drop the trailing frames shared with the wrapping throwable
				for (int ci = remainingFrames.size() - 1, wi = frames.size() - 1; ci >= 0 && wi >= 0; ci--, wi--) {
					// Example: cause frames [a, b, x, y] against wrapper frames [c, x, y] match y
					// and x from the end, then b differs from c, leaving [a, b].
					if (remainingFrames.get(ci).equals(frames.get(wi)))
						remainingFrames.remove(ci);
					else
						break;
				}
			}

			// Only the root cause is printed without the [wrapped] prefix, so the output reads
			// innermost first.
			if (i == rootIndex)
				lines.add(chain[i].toString());

			else
				lines.add(" [wrapped] " + chain[i].toString());

			lines.addAll(remainingFrames);

			remainingFrames = frames;
		}

		lines.forEach(new WriterConsumer(2, printWriter));

		// Flushing pushes any buffered text into the StringWriter before its buffer is read.
		printWriter.flush();
		return stringWriter.getBuffer().toString();
	}

	//endregion

}
