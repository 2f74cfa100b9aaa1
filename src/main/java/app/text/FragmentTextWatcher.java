/*
 * Base class for fragment field watchers: only afterTextChanged is left to subclasses, and the
 * other two callbacks do nothing.
 */
package app.text;

import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * A TextWatcher of a fragment's field; it holds the fragment weakly so a field cannot keep a
 * destroyed fragment alive. Subclasses react in afterTextChanged.
 */
public abstract class FragmentTextWatcher implements TextWatcher {

    public final WeakReference<Fragment> fragmentReference;

    public FragmentTextWatcher(final Fragment fragment) {
        // get() returns null once the fragment has been collected, so subclasses must check the
        // result before using it.
        this.fragmentReference = new WeakReference<>(fragment);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
