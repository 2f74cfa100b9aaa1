/*
 * Holds a single numeric resource id as a static, non-final field.
 */
package ids;

public abstract class ViewTreeIds {
    public static int view_tree_lifecycle_owner = 2131296966;
}
