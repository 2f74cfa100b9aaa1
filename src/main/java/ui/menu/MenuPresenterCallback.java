package ui.menu;

import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Told when a menu shown by a presenter closes or opens a submenu (AppCompat's presenter
 * callback).
 */
public interface MenuPresenterCallback extends MenuPresenter.Callback {
}
