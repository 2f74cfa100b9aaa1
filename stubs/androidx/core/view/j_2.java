// Stand-in for the shrunk kind-switch predicate androidx.core.view.j_2 that the image pipeline's
// memory caches are cleared with (Fresco's Predicate under a shrunk name). kind 10 accepts every
// cache key, so all entries are released.
package androidx.core.view;

public final class j_2 {

    public final int kind;

    public j_2(int kind) {
        this.kind = kind;
    }

    public boolean apply(Object key) {
        switch (kind) {
            case 10:
                return true;
            default:
                return false;
        }
    }
}
