package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shrunk AndroidX fragment internal androidx.fragment.app.f1_2: an operation
 * that c(record) marks complete for one animation record; done once none is left.
 */
public class f1_2 {
    public final List<Object> pending = new ArrayList<>();
    public boolean done;

    public void c(Object record) {
        pending.remove(record);
        done = pending.isEmpty();
    }
}
