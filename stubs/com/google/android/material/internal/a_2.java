// Stand-in for Material Components' CheckableGroup under its shrunk name a_2: it keeps which
// members of a chip group are checked. a(member) checks one (in single selection the others are
// unchecked), e(member, selectionRequired) unchecks one unless it is the last one and a selection
// is required, d() tells the group's listener. Only the members the app calls.
package com.google.android.material.internal;

import java.util.LinkedHashSet;
import java.util.Set;

public class a_2 {
    /** Whether one member must stay checked. */
    public boolean e;
    /** Whether only one member may be checked. */
    public boolean singleSelection;
    public final Set<Object> checked = new LinkedHashSet<>();
    /** Told by d() that the checked members changed, or null. */
    public Runnable onChange;

    /** Checks member; true when that changed something. */
    public boolean a(Object member) {
        if (checked.contains(member)) {
            return false;
        }
        if (singleSelection) {
            // Only the set changes here; unlike Material, the other members' own checked state is
            // not cleared.
            checked.clear();
        }
        checked.add(member);
        return true;
    }

    /** Unchecks member unless it is the last checked one and a selection is required. */
    public boolean e(Object member, boolean selectionRequired) {
        if (!checked.contains(member) || (selectionRequired && checked.size() == 1)) {
            return false;
        }
        checked.remove(member);
        return true;
    }

    /** The checked members changed. */
    public void d() {
        if (onChange != null) {
            onChange.run();
        }
    }
}
