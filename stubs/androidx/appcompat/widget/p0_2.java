package androidx.appcompat.widget;

import com.seldelin.shared.widget.BackSpaceEditTextLayout;

/**
 * Stand-in for the shrunk class androidx.appcompat.widget.p0_2, a runnable of several kinds;
 * kind 2 applies an edited text and caret position to a BackSpaceEditTextLayout.
 */
public final class p0_2 implements Runnable {
    public final int cursor;
    public final int kind;
    public final Object target;
    public final Object value;

    public p0_2(int cursor, int kind, Object target, Object value) {
        this.cursor = cursor;
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((BackSpaceEditTextLayout) target).applyText((String) value, cursor);
        }
    }
}
