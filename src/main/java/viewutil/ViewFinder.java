/*
 * Searches a view's subtree below its root for an id, one child subtree at a time, and returns the
 * first hit.
 */
package viewutil;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view by id among the children of a view (the view itself excluded), as bindings do. */
public final class ViewFinder {
	/** The first descendant of {@code root} with the id, or null. */
	public static View find(int id, View root) {
		// A plain view has no children, so there is nothing to search.
		if (!(root instanceof ViewGroup)) {
			return null;
		}
		ViewGroup group = (ViewGroup) root;
		int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			// findViewById also matches the child itself, so only the root is excluded; earlier
			// children win.
			View found = group.getChildAt(i).findViewById(id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
