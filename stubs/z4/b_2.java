/*
 * Rounding params only.
 */
package z4;

/**
 * Stand-in for Fresco's shrunk GenericDraweeHierarchyBuilder (z4.b_2): its rounding params.
 */
public class b_2 {
    public d_2 p;
}
