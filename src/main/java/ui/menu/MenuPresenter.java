/*
 * The contract for objects that present a MenuBuilder. They take a callback and a menu, refresh
 * their view, expand and collapse action views, handle submenus, react when menus close, and save
 * and restore their state as a Parcelable.
 */
package ui.menu;

import android.content.Context;
import android.os.Parcelable;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface MenuPresenter 
{
	
	public int getId();

	public void setCallback(MenuPresenterCallback cb);
	public void initForMenu(Context context, MenuBuilder menu);

	public boolean flagActionItems();
	public void updateMenuView(boolean cleared);


    boolean expandItemActionView(MenuItemImpl item);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
    boolean collapseItemActionView(MenuItemImpl item);
    Parcelable onSaveInstanceState();
    void onRestoreInstanceState(Parcelable state);
}
