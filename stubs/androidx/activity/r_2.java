package androidx.activity;

import java.util.Iterator;

/**
 * Stand-in for the shrunk AndroidX activity internal androidx.activity.r_2: c(iterator) builds
 * the exception for the first pending element; m(closeable) closes it.
 */
public final class r_2 {
    public static RuntimeException c(Iterator<?> iterator) {
        Object first = iterator.next();
        if (first instanceof RuntimeException) {
            return (RuntimeException) first;
        }
        if (first instanceof Throwable) {
            return new RuntimeException((Throwable) first);
        }
        return new IllegalStateException(String.valueOf(first));
    }

    public static void m(AutoCloseable closeable) throws Exception {
        closeable.close();
    }
}
