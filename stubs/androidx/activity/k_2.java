package androidx.activity;

/**
 * Stand-in for the shrunk AndroidX activity internal androidx.activity.k_2 (a holder of a
 * one-shot action, g, that DispatchRunnable kind 1 runs and clears).
 */
public class k_2 {
    public Runnable g;
}
