/*
 * Reports tracing as always off, so callers' tracing branches never run.
 */
package tracing;

/**
 * Whether systrace sections are being recorded (never in this app).
 */
public final class TraceState {
    public static boolean isTracing() {
        return false;
    }
}
