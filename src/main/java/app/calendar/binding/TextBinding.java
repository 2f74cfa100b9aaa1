/*
 * Holds a text view; the FrameLayout root argument is accepted but not stored.
 */
package app.calendar.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextBinding {
	public final AppCompatTextView text;

	public TextBinding(final FrameLayout root, final AppCompatTextView text) {
		this.text = text;
	}
}
