/*
 * Adapts a LoaderListener to LoaderManager.LoaderCallbacks. start and restart each create a fresh
 * adapter and hand it to the manager. The manager then calls onCreateLoader, onLoadFinished and
 * onLoaderReset on the main thread, and each call is forwarded to the listener.
 */
package app.helper;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.loader.LoaderListener;
import app.loader.content.DataLoader;

/**
 * Starts or restarts a loader of a LoaderManager, passing its callbacks on to a LoaderListener.
 */
public final class LoaderStarter<T> implements LoaderManager.LoaderCallbacks<T> {

    private final LoaderListener<T> listener;

    private LoaderStarter(LoaderListener<T> listener) {
        this.listener = listener;
    }

    /** Starts the loader, or reconnects to it if it already exists. */
    public static <T> void start(int id, LoaderListener<T> listener, LoaderManager manager) {
        // The args bundle is always null, so the listener chooses what to load by id alone.
        manager.initLoader(id, null, new LoaderStarter<>(listener));
    }

    /** Starts a new loader in place of the existing one, so the query is run again. */
    public static <T> void restart(int id, LoaderListener<T> listener, LoaderManager manager) {
        // restartLoader drops the old loader's data and builds a new loader through
        // onCreateLoader.
        manager.restartLoader(id, null, new LoaderStarter<>(listener));
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return (Loader<T>) listener.onCreateLoader(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadFinished(@NonNull Loader<T> loader, T data) {
        // The cast assumes that every loader came from the listener's own onCreateLoader.
        listener.onLoadFinished((DataLoader<T>) loader, data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoaderReset(@NonNull Loader<T> loader) {
        listener.onLoaderReset((DataLoader<T>) loader);
    }
}
