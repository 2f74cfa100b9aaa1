/*
 * Tracks which request id and data source are current, so results from other sources can be told
 * apart.
 */
package app.images;

import android.util.Log;

import app.hierarchy.ImageHierarchy;

/**
 * Loads an image into its hierarchy from one data source at a time (the current one, by id).
 */
public class ImageController {
    public ImageHierarchy hierarchy;
    public String currentId;
    public Object currentDataSource;

    public boolean isCurrentDataSource(String id, Object dataSource) {
        // Ids are compared with equals and sources by identity; a null id or source never counts
        // as current.
        return dataSource != null && id != null && id.equals(currentId) && dataSource == currentDataSource;
    }

    public void logMessage(String message, Throwable throwable) {
        Log.v("ImageController", message, throwable);
    }
}
