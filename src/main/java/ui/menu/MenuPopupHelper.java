/*
 * Builds and shows a menu popup for an anchor view, choosing a cascading or a standard popup by
 * screen size. getPopup creates the popup once and caches it. Gravity, forceShowIcon and
 * presenterCallback are copied into the popup only when it is created, so changes to them apply
 * after the next dismissal. onDismiss clears the cache and then calls the outside listener, and
 * showPopup positions and shows the cached popup.
 */
package ui.menu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuBuilder;

public class MenuPopupHelper {
	public final Context context;
	public final MenuBuilder menu;
	public View anchorView;
	public final boolean overflowOnly;
	public final int popupStyleAttr;
	public int dropDownGravity = Gravity.START;
	public MenuPopup popup;
	public PopupWindow.OnDismissListener onDismissListener;
	public boolean forceShowIcon;
	public MenuPresenterCallback presenterCallback;

	/**
	 * Set as the dismiss listener on each popup built here.
	 */
	public final InternalDismissListener internalDismissListener = new InternalDismissListener(this);

	public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
		this.context = context;
		this.menu = menu;
		this.anchorView = anchorView;
		this.overflowOnly = overflowOnly;
		this.popupStyleAttr = popupStyleAttr;
	}

	public final MenuPopup getPopup() {
		if (this.popup == null) {
			WindowManager manager = (WindowManager) this.context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();
			Point point = new Point();
			display.getRealSize(point);
			// The smaller of the real width and height is used, so rotating the screen does not
			// change the choice.
			int smallestWidth = Math.min(point.x, point.y);
			int minSmallestWidthCascading = this.context.getResources()
					.getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
			MenuPopup popup;
			// cascading submenus only on screens wide enough for them
			if (smallestWidth < minSmallestWidthCascading) {
				popup = new StandardMenuPopup(this.context, this.menu, this.anchorView, this.popupStyleAttr, this.overflowOnly);
			} else {
				popup = new CascadingMenuPopup(this.context, this.anchorView, this.popupStyleAttr, this.overflowOnly);
			}
			popup.addMenu(this.menu);
			popup.setOnDismissListener(this.internalDismissListener);
			popup.setAnchorView(this.anchorView);
			popup.setCallback(this.presenterCallback);
			popup.setForceShowIcon(this.forceShowIcon);
			popup.setGravity(this.dropDownGravity);
			this.popup = popup;
		}
		return this.popup;
	}

	public final boolean isShowing() {
		// False until getPopup has built a popup, and false again after onDismiss clears it.
		if (this.popup != null && this.popup.isShowing()) {
			return true;
		}
		return false;
	}

	public void onDismiss() {
		this.popup = null;
		if (this.onDismissListener != null) {
			this.onDismissListener.onDismiss();
		}
	}

	public final void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
		MenuPopup popup = this.getPopup();
		popup.setShowTitle(showTitle);
		if (useOffsets) {
			// When the gravity, resolved for the anchor's layout direction, is RIGHT, x moves left
			// by the anchor width. E.g. x 300 with a 100 px anchor gives an offset of 200.
			if ((Gravity.getAbsoluteGravity(this.dropDownGravity, this.anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
				x -= this.anchorView.getWidth();
			}
			popup.setHorizontalOffset(x);
			popup.setVerticalOffset(y);
			float density = this.context.getResources().getDisplayMetrics().density;
			// epicenter: a 48dp square centred on the given point
			int halfSize = (int) (density * 48.0f / 2.0f);
			popup.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
		}
		popup.show();
	}

}
