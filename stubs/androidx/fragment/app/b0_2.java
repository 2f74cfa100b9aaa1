package androidx.fragment.app;

import android.os.Bundle;

/**
 * Stand-in for the shrunk AndroidX fragment internal androidx.fragment.app.b0_2: a fragment
 * record with its saved state (i) and the controller (U) whose registry (j) is handed it.
 */
public class b0_2 {
    public Controller U = new Controller();
    public Bundle i;

    public static class Controller {
        public Registry j = new Registry();
    }

    public static class Registry {
        public void j(Bundle savedState) {
        }
    }
}
