/*
 * Works in HSV: saturation is scaled up and capped at 1, brightness is scaled down, and hue is
 * kept.
 */
package calendardata;

import android.graphics.Color;

/**
 * Turns a calendar or event colour as the provider stores it into the colour shown on screen: a
 * little more saturated and a little darker, so that light account colours stay readable.
 */
public final class DisplayColors {

    public static int toDisplayColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = Math.min(hsv[1] * 1.3f, 1.0f);
        hsv[2] = hsv[2] * 0.8f;
        // Alpha 0 becomes opaque, so a stored 0x3366CC with no alpha is shown fully opaque.
        return Color.HSVToColor(Color.alpha(color) == 0 ? 0xFF : Color.alpha(color), hsv);
    }
}
