/*
 * Holds one resource id as a non-final static int.
 */
package app.resourceids;

public abstract class ViewTreeIds {

	public static int view_tree_view_model_store_owner = 2131296969;

}
