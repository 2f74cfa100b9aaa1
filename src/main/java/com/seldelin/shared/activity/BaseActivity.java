/*
 * Hosts one content FrameLayout in which fragments are swapped by class name, and keeps a list of
 * NavigationItems in step with the fragment back stack. Navigation.push creates the fragment
 * through the fragment factory and replaces the content; a root item also clears the list and the
 * whole back stack. The back-stack listener trims the list and refreshes the title, up arrow and
 * menu. The back key asks the current BaseSelectorFragment before popping or finishing. The item
 * list is saved as three parallel arrays and rebuilt in onCreate, while the framework restores the
 * fragments themselves.
 */
package com.seldelin.shared.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seldelin.calendar.R;
import com.seldelin.shared.navigation.NavigationItem;

import java.util.ArrayList;

import app.base.BaseSelectorFragment;

/**
 * The activity frame of the app's screens: a content container in which the screens (fragments)
 * are shown one at a time by class name, with a back stack, the current screen's title in the
 * action bar with the navigation item of the screen on top and an up arrow, and a busy indicator.
 */
public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Keys of three parallel arrays: index i of each array holds one field of the same navigation
	 * item.
	 */
	private static final String NAVIGATION_ICONS = "BaseActivity.navigation.icons";
	private static final String NAVIGATION_CLASSES = "BaseActivity.navigation.classes";
	private static final String NAVIGATION_ROOTS = "BaseActivity.navigation.roots";

	/** The navigation of this activity: what is pushed on it is shown. */
	public final Navigation navigation = new Navigation();

	public FrameLayout content;
	public ProgressBar busyIndicator;

	/** Pushes the first screen(s) on the navigation; called once, when the activity is first created. */
	public abstract void addFragments();

	/**
	 * The screens shown and the navigation items that opened them. A root item starts a new stack,
	 * any other goes on top of the current screen; going back pops the top one.
	 */
	public class Navigation {
		/**
		 * The root item has no back-stack entry, so the listener keeps this list at most one
		 * longer than the back stack.
		 */
		public final ArrayList<NavigationItem> items = new ArrayList<>();

		public void push(NavigationItem item) {
			FragmentManager manager = getSupportFragmentManager();
			// Created by class name through the manager's factory, so the fragment class must be
			// one the factory can build from its name alone.
			Fragment fragment = manager.getFragmentFactory().instantiate(getClassLoader(), item.fragmentClassName);
			if (item.root) {
				// The list is emptied before popping, so when the inclusive pop fires the
				// back-stack listener, the listener finds nothing to trim.
				items.clear();
				if (manager.getBackStackEntryCount() > 0) {
					manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
				// A root screen is not added to the back stack, so a back press from it finishes
				// the activity (navigateBack sees zero entries).
				manager.beginTransaction()
						.replace(R.id.shared_activity_content, fragment, item.fragmentClassName)
						.commit();
			} else {
				manager.beginTransaction()
						.replace(R.id.shared_activity_content, fragment, item.fragmentClassName)
						.addToBackStack(item.fragmentClassName)
						.commit();
			}
			// Added before executePending runs the commit, so when the listener fires the count is
			// entries + 1 and the new item survives. Example: items [A, B] with 1 entry; the push
			// makes items [A, B, C] and 2 entries, so nothing is trimmed.
			items.add(item);
			// Runs the commit now, so getCurrentFragment and the title see the new screen straight
			// away.
			executePending();
			// Rebuilds the action bar menu so it shows the new top item's icon.
			invalidateOptionsMenu();
		}

		/** The item of the screen on top, null before the first push. */
		@Nullable
		public NavigationItem current() {
			return items.isEmpty() ? null : items.get(items.size() - 1);
		}

		/**
		 * A tap on a navigation item: when it is the item of the screen on top, that screen is told
		 * (navigationItemOfCurrentFragmentClicked); otherwise the item is pushed.
		 */
		public void itemClicked(NavigationItem item) {
			Fragment fragment = getCurrentFragment();
			// Matched by exact class name, so a second tap on the screen already showing never
			// pushes another instance of it.
			if (fragment != null && fragment.getClass().getName().equals(item.fragmentClassName)) {
				// Screens that are not BaseSelectorFragment ignore a repeated tap.
				if (fragment instanceof BaseSelectorFragment) {
					((BaseSelectorFragment<?>) fragment).navigationItemOfCurrentFragmentClicked();
				}
			} else {
				push(item);
			}
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		content = new FrameLayout(this);
		// Every replace and getCurrentFragment's lookup target this id, so it must be set before
		// addFragments pushes anything.
		content.setId(R.id.shared_activity_content);
		root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		busyIndicator = new ProgressBar(this);
		busyIndicator.setId(R.id.shared_activity_busy);
		busyIndicator.setIndeterminate(true);
		busyIndicator.setVisibility(View.GONE);
		// The root is a FrameLayout, so the indicator is drawn centred on top of the content.
		root.addView(busyIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);
		// A screen may change its title while it shows (e.g. a new period): the title follows on
		// the next layout.
		content.getViewTreeObserver().addOnGlobalLayoutListener(this::updateTitle);

		FragmentManager manager = getSupportFragmentManager();
		manager.addOnBackStackChangedListener(() -> {
			// The navigation items follow the fragments' back stack.
			while (navigation.items.size() > manager.getBackStackEntryCount() + 1) {
				navigation.items.remove(navigation.items.size() - 1);
			}
			updateTitle();
			updateUp();
			invalidateOptionsMenu();
		});
		// Added after the fragment manager's own, so it is asked first.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				backPressed();
			}
		});
		// A first creation pushes the starting screens; a recreation must not, or screens would be
		// added on top of the restored ones.
		if (savedInstanceState == null) {
			addFragments();
		} else {
			// The fragments come back by themselves; their navigation items from the state.
			int[] icons = savedInstanceState.getIntArray(NAVIGATION_ICONS);
			String[] classNames = savedInstanceState.getStringArray(NAVIGATION_CLASSES);
			boolean[] roots = savedInstanceState.getBooleanArray(NAVIGATION_ROOTS);
			// If any array is missing, the list stays empty and current() returns null until the
			// next push.
			if (icons != null && classNames != null && roots != null) {
				// The arrays have the same length because onSaveInstanceState writes them together
				// from one list.
				for (int i = 0; i < icons.length; i++) {
					navigation.items.add(new NavigationItem(icons[i], classNames[i], roots[i]));
				}
			}
			// The listener does not fire on recreation, so the up arrow is set here from the
			// restored back stack; the title follows on the next layout.
			updateUp();
		}
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		int size = navigation.items.size();
		int[] icons = new int[size];
		String[] classNames = new String[size];
		boolean[] roots = new boolean[size];
		for (int i = 0; i < size; i++) {
			NavigationItem item = navigation.items.get(i);
			icons[i] = item.icon;
			classNames[i] = item.fragmentClassName;
			roots[i] = item.root;
		}
		outState.putIntArray(NAVIGATION_ICONS, icons);
		outState.putStringArray(NAVIGATION_CLASSES, classNames);
		outState.putBooleanArray(NAVIGATION_ROOTS, roots);
	}

	/** The screen showing, or null. */
	@Nullable
	public Fragment getCurrentFragment() {
		// Looked up by container id, so it returns whichever fragment was last shown there.
		return getSupportFragmentManager().findFragmentById(R.id.shared_activity_content);
	}

	/**
	 * Shows a screen: a new instance of the fragment class, with the navigation icon of the item;
	 * a root screen starts a new stack, any other goes on top of the current one.
	 */
	public void showFragment(int icon, Class<? extends Fragment> fragmentClass, boolean root) {
		navigation.push(new NavigationItem(icon, fragmentClass.getName(), root));
	}

	/** The back key: the screen showing is asked first, and may keep the activity from going back. */
	public void backPressed() {
		Fragment fragment = getCurrentFragment();
		// A BaseSelectorFragment whose onNavigateBack(-1) returns false keeps the screen; any
		// other fragment, or a true result, goes back.
		if (fragment instanceof BaseSelectorFragment && !((BaseSelectorFragment<?>) fragment).onNavigateBack(-1)) {
			return;
		}
		navigateBack();
	}

	/** Goes back without asking: pops the screen on top, or finishes at the first screen. */
	public void navigateBack() {
		FragmentManager manager = getSupportFragmentManager();
		// Zero entries means the root screen is showing, so back leaves the activity.
		if (manager.getBackStackEntryCount() > 0) {
			manager.popBackStack();
			// Runs the pop at once, so the listener has trimmed the items before this method
			// returns.
			executePending();
		} else {
			finish();
		}
	}

	/** Shows the title of the screen showing in the action bar. */
	public void updateTitle() {
		Fragment fragment = getCurrentFragment();
		if (fragment instanceof BaseSelectorFragment) {
			String title = ((BaseSelectorFragment<?>) fragment).title;
			// This runs on every global layout, so the title is set only when it changed; a null
			// title keeps the current one.
			if (title != null && !title.contentEquals(getTitle())) {
				setTitle(title);
			}
		}
	}

	/** Shows or hides the busy indicator; while busy, the screen does not take touches. */
	public void setBusy(boolean busy) {
		busyIndicator.setVisibility(busy ? View.VISIBLE : View.GONE);
		// The indicator takes the touches that fall on its own area while it shows.
		busyIndicator.setClickable(busy);
		content.setEnabled(!busy);
		// Blocks the screen's views from taking focus while busy, and gives them back normal focus
		// afterwards.
		content.setDescendantFocusability(busy ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_AFTER_DESCENDANTS);
	}

	/** Opens the soft keyboard for the focused view. */
	public void showSoftKeyboard() {
		View view = getCurrentFocus();
		if (view == null) {
			view = content;
		}
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * The action bar shows the navigation item of the screen on top; tapping it while that screen
	 * shows is the "second tap" (navigationItemOfCurrentFragmentClicked).
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		NavigationItem item = navigation.current();
		if (item != null) {
			// The menu item uses the activity title as its text, and an icon only when the item
			// has a non-zero icon id.
			MenuItem menuItem = menu.add(Menu.NONE, R.id.shared_activity_navigation_item, Menu.NONE, getTitle());
			if (item.icon != 0) {
				menuItem.setIcon(item.icon);
			}
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
		// The null check stops a menu item with this id from reaching itemClicked when no item has
		// been pushed.
		if (menuItem.getItemId() == R.id.shared_activity_navigation_item && navigation.current() != null) {
			navigation.itemClicked(navigation.current());
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	/** The action bar's up arrow (shown above the first screen) is the back key. */
	@Override
	public boolean onSupportNavigateUp() {
		backPressed();
		return true;
	}

	private void updateUp() {
		if (getSupportActionBar() != null) {
			// The arrow shows exactly when a non-root screen is on top, that is, when there is at
			// least one back-stack entry.
			getSupportActionBar().setDisplayHomeAsUpEnabled(getSupportFragmentManager().getBackStackEntryCount() > 0);
		}
	}

	private void executePending() {
		FragmentManager manager = getSupportFragmentManager();
		// Nothing is run once the state is saved; the pending transactions are left to the
		// manager.
		if (!manager.isStateSaved()) {
			try {
				manager.executePendingTransactions();
			} catch (IllegalStateException e) {
				// Already executing transactions: the pending ones run right after.
			}
		}
	}
}
