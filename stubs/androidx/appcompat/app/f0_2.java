package androidx.appcompat.app;

/**
 * Stand-in for the shrunk AppCompat internal androidx.appcompat.app.f0_2 (the delegate whose C()
 * handles a back press): C() runs its back action.
 */
public class f0_2 {
    public Runnable backAction;

    public void C() {
        if (backAction != null) {
            backAction.run();
        }
    }
}
