/*
 * Forwards the popup window's onDismiss to the helper's onDismiss, holding the helper so the
 * window need not know about it.
 */
package ui.menu;

import android.widget.PopupWindow;

/**
 * Passes a popup's dismissal on to its MenuPopupHelper.
 */
public final class InternalDismissListener implements PopupWindow.OnDismissListener {
    public final MenuPopupHelper helper;

    public InternalDismissListener(MenuPopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        helper.onDismiss();
    }
}
