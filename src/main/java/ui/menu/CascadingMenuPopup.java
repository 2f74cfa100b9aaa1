/*
 * Builds a StandardMenuPopup without a menu, so addMenu must run before show, because show reads
 * the menu.
 */
package ui.menu;

import android.content.Context;
import android.view.View;

/**
 * The menu popup for wide screens; its menu is given by addMenu. Submenus open as their own
 * popups when their items are performed.
 */
public class CascadingMenuPopup extends StandardMenuPopup {
    public CascadingMenuPopup(Context context, View anchor, int popupStyleAttr, boolean overflowOnly) {
        super(context, null, anchor, popupStyleAttr, overflowOnly);
    }
}
