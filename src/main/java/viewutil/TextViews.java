/*
 * Binds text to a TextView and ties the view's visibility to whether the text is empty.
 */
package viewutil;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class TextViews {

	/** Shows text in view, and hides the view while there is no text. */
	public static void showOrHide(TextView view, CharSequence text) {
		view.setText(text);
		// isEmpty is true for both null and "", and GONE also frees the view's layout space.
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
