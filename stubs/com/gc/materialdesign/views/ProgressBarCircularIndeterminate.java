// Stand-in for MaterialDesignLibrary's com.gc.materialdesign.views.ProgressBarCircularIndeterminate
// (not served): a plain indeterminate circular progress bar, inflated from layouts by its class name.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarCircularIndeterminate extends ProgressBar {

    /**
     * The library's own colour attribute is ignored here.
     */
    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
