package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shrunk AndroidX fragment internal androidx.fragment.app.s0_2: a collection,
 * n, of pending items.
 */
public class s0_2 {
    public final List<Object> n = new ArrayList<>();
}
