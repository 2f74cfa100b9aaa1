/*
 * The base fragment for the screens of a BaseActivity. onCreate binds the screen to its view
 * model, and onResume asks the activity to refresh its title. The back key and leaving the screen
 * run as a chain: the activity asks onNavigateBack, which defers to handleBackPressed, while
 * onBackPressed makes the activity go back directly. The remaining hooks do nothing here and are
 * meant for subclasses to override.
 */
package app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seldelin.shared.activity.BaseActivity;

/**
 * The base of the screens shown by a {@link BaseActivity}: it holds the screen's view model
 * (obtained at the activity's scope for {@link #getViewModelClass()}, so a caller can prepare it
 * before the screen opens), the title the activity shows, and the screen's answers to the back
 * key and to a second tap on its navigation item.
 */
public class BaseSelectorFragment<VM extends BaseSelectorFragment.BaseViewModel> extends Fragment {

	/** The base of the screens' view models. */
	public static class BaseViewModel extends ViewModel {
	}

	/** The screen's view model, set in onCreate. */
	public VM viewModel;
	/** The title the activity shows for this screen (set by the screen, usually in onCreateView). */
	public String title;

	/** The class of the screen's view model. */
	@SuppressWarnings("unchecked")
	public Class<VM> getViewModelClass() {
		// Subclasses override this with their own view-model class. The double cast is needed
		// because a class literal cannot carry the type parameter VM.
		return (Class<VM>) (Class<?>) BaseViewModel.class;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Provided at the activity's scope, so every fragment of the same activity that asks for
		// this class gets the same instance. That shared instance lets a caller fill it in before
		// the screen is created.
		viewModel = new ViewModelProvider(requireActivity()).get(getViewModelClass());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title may have been set or changed since the screen came up.
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).updateTitle();
		}
	}

	/**
	 * True when the screen has something to handle before it may be left (nothing here).
	 */
	public boolean handleBackPressed() {
		// The base never handles back itself, so onNavigateBack lets the activity go back.
		return false;
	}

	/**
	 * Asked by the activity before it goes back: false keeps the screen (it handles the back
	 * itself), true lets the activity go back.
	 */
	public boolean onNavigateBack(int resultState) {
		// resultState is not read here. The result is simply the negation of handleBackPressed: a
		// screen that consumed the back press (true) is kept.
		return !handleBackPressed();
	}

	/** Leaves the screen: the activity goes back without asking again. */
	public void onBackPressed() {
		FragmentActivity activity = getActivity();
		// Detached or hosted outside a BaseActivity, the call does nothing.
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).navigateBack();
		}
	}

	/** Called when the navigation item of this screen is tapped while it is showing. */
	public void navigationItemOfCurrentFragmentClicked() {
	}

	/** Called when the screen's date text is tapped. */
	public void dateClicked() {
	}

	/** Shows or hides the screen's progress view (the base has none). */
	public void setProgressVisibility(int id, boolean hidden) {
	}
}
