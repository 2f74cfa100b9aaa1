/*
 * Adds nothing to FrameLayout; the type only marks frames that can serve as the outgoing side of a
 * transition.
 */
package app.transition;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A frame that takes part in frame transitions.
 */
public class TransitionFrame extends FrameLayout {
    public TransitionFrame(Context context) {
        super(context);
    }
}
