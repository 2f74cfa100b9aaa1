/*
 * Returns the LoaderManager scoped to a fragment, through LoaderManager.getInstance.
 */
package app.support;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

/**
 * The androidx.loader manager of a fragment.
 */
public final class LoaderSupport {

    public static LoaderManager of(Fragment fragment) {
        return LoaderManager.getInstance(fragment);
    }
}
