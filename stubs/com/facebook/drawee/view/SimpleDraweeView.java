package com.facebook.drawee.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for Fresco's SimpleDraweeView: an ImageView (the tag and setImageBitmap are the
 * members the code uses).
 */
public class SimpleDraweeView extends ImageView {
    /**
     * No Fresco hierarchy or controller is set up here.
     */
    public SimpleDraweeView(Context context) {
        super(context);
    }
}
