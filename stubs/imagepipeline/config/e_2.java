// Stand-in for Fresco's ImagePipeline under its shrunk name (not served under this name): e and f
// are its bitmap and encoded memory caches, a() clears both.
package imagepipeline.config;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each cache is an unbounded map lacking Fresco's size limits and eviction; a() clears both with
 * one predicate.
 */
public final class e_2 {

    /** A memory cache of decoded or encoded images by cache key. */
    public static final class MemoryCache {

        public final Map<Object, Object> entries = new LinkedHashMap<>();

        /** Removes the entries whose key the predicate accepts; returns how many. */
        public synchronized int b(androidx.core.view.j_2 predicate) {
            int removed = 0;
            for (Iterator<Object> keys = entries.keySet().iterator(); keys.hasNext(); ) {
                if (predicate.apply(keys.next())) {
                    keys.remove();
                    removed++;
                }
            }
            return removed;
        }
    }

    public final MemoryCache e = new MemoryCache();
    public final MemoryCache f = new MemoryCache();

    public void a() {
        androidx.core.view.j_2 all = new androidx.core.view.j_2(10);
        e.b(all);
        f.b(all);
    }
}
