/*
 * Name only, no transform matrix.
 */
package j6;

/**
 * Stand-in for Fresco's shrunk ScalingUtils.ScaleType (j6.a_2): a named scale type.
 */
public class a_2 {
    public final String name;

    public a_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
