/*
 * A CursorLoader typed as a DataLoader, so LoaderStarter can hand it to a LoaderListener. The
 * query runs off the main thread, and the loader closes a replaced cursor itself.
 */
package app.loader.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/**
 * Queries the content resolver in the background and delivers the cursor.
 */
public class CursorDataLoader extends CursorLoader implements DataLoader<Cursor> {

    public CursorDataLoader(Context context, Uri uri, String[] projection, String selection,
                            String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
