/*
 * Constants carry only names, without scaling transforms.
 */
package y4;

import j6.a_2;

/**
 * Stand-in for Fresco's shrunk ScalingUtils (y4.p_2): the scale type constants.
 */
public final class p_2 {
    public static final a_2 n = new a_2("center");
    public static final a_2 o = new a_2("center_crop");
    public static final a_2 p = new a_2("center_inside");
    public static final a_2 q = new a_2("fit_bottom_start");
    public static final a_2 r = new a_2("fit_center");
    public static final a_2 s = new a_2("fit_end");
    public static final a_2 t = new a_2("fit_start");
    public static final a_2 u = new a_2("fit_xy");
    public static final a_2 v = new a_2("focus_crop");
}
