/*
 * Returns a fragment's LoaderManager by passing the fragment to LoaderSupport.of.
 */
package app.tasks;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import app.support.LoaderSupport;

/**
 * Gives the loader manager a fragment's loaders run in.
 */
public final class TaskHelper {

    public static LoaderManager forFragment(Fragment fragment) {
        return LoaderSupport.of(fragment);
    }
}
