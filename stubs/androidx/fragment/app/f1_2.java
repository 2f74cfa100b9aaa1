package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shrunk AndroidX fragment internal androidx.fragment.app.f1_2: an operation
 * whose c(record) marks one of its pending animation records complete.
 */
public class f1_2 {
    public final List<Object> pending = new ArrayList<>();

    public void c(Object record) {
        pending.remove(record);
    }
}
