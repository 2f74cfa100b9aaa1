/*
 * Implemented by screens; LoaderStarter forwards the manager's create, finish and reset callbacks
 * here.
 */
package app.loader;

import app.loader.content.DataLoader;

/**
 * Callbacks of a screen that loads its data through androidx.loader (see app.helper.LoaderStarter).
 */
public interface LoaderListener<T> {

    DataLoader<T> onCreateLoader(int id);

    void onLoadFinished(DataLoader<T> loader, T data);

    void onLoaderReset(DataLoader<T> loader);
}
