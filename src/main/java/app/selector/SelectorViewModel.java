/*
 * Holds the selector's filter text, starting empty, and a loading flag, starting false, as
 * LiveData that SearchTextWatcher writes the filter into.
 */
package app.selector;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseSelectorFragment;

/**
 * View model of the contacts selector: the filter text and whether a load is under way.
 */
public class SelectorViewModel extends BaseSelectorFragment.BaseViewModel {

    public final MutableLiveData<String> searchQuery = new MutableLiveData<>("");

    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);

}
