/*
 * Loads a font through FontsContractCompat. load stores the callback and queues DispatchRunnable
 * kind 0 on an executor; fetchFont asks the provider and returns the first font; cleanup drops the
 * callback and stops the executor. lock guards the callback and the executors, which load and
 * cleanup both change.
 */
package app.tasks;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import app.stack.ViewUtils;
import fontprovider.FontFileInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fetches the emoji font from a font provider (DispatchRunnable kind 0 does the work) and hands
 * the result to its callback.
 */
public class FontRequestLoader implements FontLoader {
    public final Context context;
    public final FontRequest request;
    public final Object lock = new Object();
    public ViewUtils callback;
    public Executor executor;
    private ThreadPoolExecutor ownExecutor;

    public FontRequestLoader(Context context, FontRequest request) {
        // The application context is kept when there is one, so the loader does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.request = request;
    }

    @Override
    public void load(ViewUtils callback) {
        synchronized (lock) {
            this.callback = callback;
            // An executor set from outside is used as it is. Otherwise a private pool is made with
            // no core threads, at most one thread and an unbounded queue, so loads run one at a
            // time and the thread ends after 15 idle seconds.
            if (executor == null) {
                ownExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                executor = ownExecutor;
            }
            // Each load queues another kind 0 run, and the callback field holds only the newest
            // callback.
            executor.execute(new DispatchRunnable(0, this));
        }
    }

    /** Asks the provider for the font; throws when the provider fails or offers none. */
    public FontFileInfo fetchFont() throws PackageManager.NameNotFoundException {
        // No cancellation signal is passed, so the call blocks until the provider answers; it must
        // run off the main thread.
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        // Only the first font of the family is used.
        FontsContractCompat.FontInfo font = fonts[0];
        return new FontFileInfo(font.getUri(), font.getTtcIndex(), font.getWeight(), font.isItalic(), font.getResultCode());
    }

    /** Drops the callback and stops the loader's own executor. */
    public void cleanup() {
        synchronized (lock) {
            callback = null;
            // Only the private pool is shut down; an executor set from outside is just forgotten,
            // and the next load makes a new pool.
            if (ownExecutor != null) {
                ownExecutor.shutdown();
            }
            ownExecutor = null;
            executor = null;
        }
    }
}
