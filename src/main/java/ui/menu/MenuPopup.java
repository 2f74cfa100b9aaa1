/*
 * Declares the contract every menu popup fulfils: take a menu, an anchor, a callback and placement
 * settings, then show, report or dismiss. Only epicenterBounds is held here; everything else lives
 * in the subclass.
 */
package ui.menu;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A popup that shows a menu's items, anchored to a view.
 */
public abstract class MenuPopup {
    /** The area the popup's enter animation grows from, or null. */
    public Rect epicenterBounds;

    /**
     * StandardMenuPopup stores the menu and reads it only when shown, so this can replace the menu
     * between shows.
     */
    public abstract void addMenu(MenuBuilder menu);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setAnchorView(View anchor);

    public abstract void setCallback(MenuPresenterCallback callback);

    public abstract void setForceShowIcon(boolean forceShowIcon);

    public abstract void setGravity(int gravity);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setHorizontalOffset(int x);

    public abstract void setVerticalOffset(int y);

    public abstract boolean isShowing();

    public abstract void show();

    public abstract void dismiss();
}
