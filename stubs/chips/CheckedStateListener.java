// Stand-in for Material Components' listener by which a chip tells its CheckableGroup (the group
// field) of checked-state changes; the app reaches it under this name. Only what the app uses.
package chips;

import com.google.android.material.internal.h_2;

public class CheckedStateListener implements h_2 {
    public Object group;
}
