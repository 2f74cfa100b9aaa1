/*
 * Shows a menu as a single-column ListPopupWindow. show() fills shownItems and the adapter's
 * titles in the same order, which lets a click's position pick the item. A click closes the popup
 * first and then performs the item. The presenter callback hears of closing only through the
 * wrapper that setOnDismissListener installs.
 */
package ui.menu;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu popup listing the menu's visible items in one list; a tapped item is performed and the
 * popup closes.
 */
public class StandardMenuPopup extends MenuPopup {
    public final Context context;
    public final boolean overflowOnly;
    public final ListPopupWindow window;
    public MenuBuilder menu;
    public MenuPresenterCallback callback;
    /**
     * Parallel to the adapter's titles: entry i is the item whose title sits at position i, and
     * every show() rebuilds it.
     */
    public final List<MenuItemImpl> shownItems = new ArrayList<>();

    public StandardMenuPopup(Context context, MenuBuilder menu, View anchor, int popupStyleAttr, boolean overflowOnly) {
        this.context = context;
        this.menu = menu;
        this.overflowOnly = overflowOnly;
        this.window = new ListPopupWindow(context, null, popupStyleAttr);
        this.window.setAnchorView(anchor);
        // Modal, so the popup takes focus and a touch outside closes it.
        this.window.setModal(true);
        this.window.setOnItemClickListener((parent, view, position, id) -> {
            MenuItemImpl item = shownItems.get(position);
            // The menu is captured before dismiss(), which runs the dismiss listener and
            // onCloseMenu first; the item is performed only after the popup is gone.
            MenuBuilder current = this.menu;
            dismiss();
            current.performItemAction(item, 0);
        });
    }

    @Override
    public void addMenu(MenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        // This is the only place the window gets a dismiss listener, so without this call
        // onCloseMenu is never sent. The callback and menu are read at dismissal time, so
        // setCallback may come before or after this call. The true argument tells the callback
        // that all menus are closing.
        window.setOnDismissListener(() -> {
            if (callback != null && menu != null) {
                callback.onCloseMenu(menu, true);
            }
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    @Override
    public void setAnchorView(View anchor) {
        window.setAnchorView(anchor);
    }

    @Override
    public void setCallback(MenuPresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setForceShowIcon(boolean forceShowIcon) {
    }

    @Override
    public void setGravity(int gravity) {
        window.setDropDownGravity(gravity);
    }

    @Override
    public void setShowTitle(boolean showTitle) {
    }

    @Override
    public void setHorizontalOffset(int x) {
        window.setHorizontalOffset(x);
    }

    @Override
    public void setVerticalOffset(int y) {
        window.setVerticalOffset(y);
    }

    @Override
    public boolean isShowing() {
        return window.isShowing();
    }

    /** Lists the menu's visible items (only the overflow ones for an overflow menu) and shows them. */
    @Override
    public void show() {
        // The list is rebuilt on every show, so items whose visibility changed since the last show
        // appear or vanish. menu must be set by now, or the next line throws.
        shownItems.clear();
        List<CharSequence> titles = new ArrayList<>();
        // An overflow popup lists only the items not shown as actions; any other popup lists every
        // visible item.
        List<MenuItemImpl> items = overflowOnly ? menu.getNonActionItems() : menu.getVisibleItems();
        for (MenuItemImpl item : items) {
            // A skipped item goes into neither list, which keeps positions and items aligned.
            if (item.isVisible()) {
                shownItems.add(item);
                titles.add(item.getTitle());
            }
        }
        window.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        window.show();
    }

    @Override
    public void dismiss() {
        // Guarded, so dismiss on a closed popup does nothing.
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
