package androidx.fragment.app.strictmode;

/**
 * Stand-in for AndroidX fragment's strict mode Violation (fragment 1.4+, not in the served 1.3.6).
 */
public class Violation extends RuntimeException {
}
