/*
 * An immutable value of three fields; BaseActivity saves the fields as parallel arrays and
 * rebuilds items from them.
 */
package com.seldelin.shared.navigation;

/**
 * One entry of an activity's navigation: the icon of its navigation button, the class name of
 * the fragment it shows, and whether it is a root (it starts a new stack instead of going on top).
 */
public class NavigationItem {
	public final int icon;
	public final String fragmentClassName;
	public final boolean root;

	public NavigationItem(int icon, String fragmentClassName, boolean root) {
		this.icon = icon;
		this.fragmentClassName = fragmentClassName;
		this.root = root;
	}

	@Override
	public String toString() {
		return "NavigationItem{" + fragmentClassName + (root ? ", root}" : "}");
	}
}
