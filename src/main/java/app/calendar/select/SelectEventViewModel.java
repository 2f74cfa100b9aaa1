/*
 * Holds three observable values, each given a starting value so no reader sees null at first: mode
 * 1, loading true, query empty.
 */
package app.calendar.select;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseSelectorFragment;

public class SelectEventViewModel extends BaseSelectorFragment.BaseViewModel {

    public final MutableLiveData<Integer> mode = new MutableLiveData<>(1);

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);

    public final MutableLiveData<String> query = new MutableLiveData<>("");

}
