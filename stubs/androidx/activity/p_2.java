package androidx.activity;

/**
 * Stand-in for the shrunk AndroidX activity internal androidx.activity.p_2 (a dispatcher whose
 * static b(dispatcher) runs its pending dispatch).
 */
public class p_2 {
    public Runnable dispatch;

    public static void b(p_2 dispatcher) {
        if (dispatcher.dispatch != null) {
            dispatcher.dispatch.run();
        }
    }
}
