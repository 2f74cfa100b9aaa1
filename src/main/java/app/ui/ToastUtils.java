/*
 * show works from any thread by moving the toast onto the main thread, and mapFontFile hands font
 * mapping to the androidx helper.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.graphics.TypefaceCompatUtil;

import com.seldelin.shared.BaseApplication;

import java.nio.ByteBuffer;

/** Short messages to the user, shown from any thread. */
public final class ToastUtils {
	/** Shows the text for the duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG). */
	public static void show(int duration, String text) {
		// The application context is used, so a toast never holds on to an activity.
		Runnable show = () -> Toast.makeText(BaseApplication.instance, text, duration).show();
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			// Off the main thread the toast is posted to the main looper and shown later, not
			// before show returns.
			new Handler(Looper.getMainLooper()).post(show);
		}
	}

	/** The font file behind the uri mapped into memory, null if it cannot be read. */
	public static ByteBuffer mapFontFile(Context context, Uri uri) {
		// A null cancellation signal means the mapping cannot be cancelled once it has started.
		return TypefaceCompatUtil.mmap(context, null, uri);
	}
}
