/*
 * Adds launch-mode state to the selector view model as observable LiveData.
 */
package app.selector;

import androidx.lifecycle.MutableLiveData;

/**
 * View model of the applications selector. launchMode TRUE: a tapped application is started;
 * otherwise it is returned to the caller when the activity was asked for a shortcut.
 */
public class ApplicationsSelectorViewModel extends SelectorViewModel {

    /**
     * Starts with no value; anything other than TRUE means return mode.
     */
    public final MutableLiveData<Boolean> launchMode = new MutableLiveData<>();

}
