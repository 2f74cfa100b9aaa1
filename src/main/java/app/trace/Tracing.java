/*
 * Every begin must be matched by Trace.endSection() on the same thread.
 */
package app.trace;

import android.os.Trace;

/**
 * Opens a named trace section (closed with Trace.endSection()).
 */
public final class Tracing {
    public static void begin(String sectionName) {
        Trace.beginSection(sectionName);
    }
}
