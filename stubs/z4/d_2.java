package z4;

import com.facebook.drawee.generic.RoundingParams;

/**
 * Stand-in for Fresco's shrunk RoundingParams (z4.d_2): its plain fields.
 */
public class d_2 {
    /**
     * Null, not Fresco's BITMAP_ONLY default.
     */
    public RoundingParams.RoundingMethod a;
    public boolean b;
    public float[] c;
    public int d;
    public float e;
    public int f;
    public float g;
}
