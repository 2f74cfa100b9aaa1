package androidx.lifecycle;

/**
 * Stand-in for the shrunk AndroidX lifecycle internal androidx.lifecycle.d0_2 (the process
 * lifecycle owner): resumed count g, started count c, pause/stop sent flags h and i, and its
 * lifecycle registry k.
 */
public class d0_2 implements LifecycleOwner {
    public int c;
    public int g;
    public boolean h = true;
    public boolean i = true;
    public final LifecycleRegistry k = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return k;
    }
}
