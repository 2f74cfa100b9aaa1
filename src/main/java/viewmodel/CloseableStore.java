/*
 * Holds an insertion-ordered map and set next to a lock object and a volatile isCleared flag.
 * closeOrRethrow passes a non-null AutoCloseable to r_2.m and rethrows any exception as unchecked.
 */
package viewmodel;

import androidx.activity.r_2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import concurrent.LockObject;

public final class CloseableStore 
{
	 public final LockObject lock = new LockObject();
    public final LinkedHashMap keyedCloseables = new LinkedHashMap();
    public final LinkedHashSet closeables = new LinkedHashSet();

    public volatile boolean isCleared;

	 public static void closeOrRethrow(AutoCloseable closeable) 
	 {
        if (closeable != null) 
		  {
            try 
				{
               r_2.m(closeable);
            } 
				catch (Exception e) 
				{
               throw new RuntimeException(e);
            }
        }

    }

}
