/*
 * Declares a single method that hands out an iterator over objects.
 */
package app.coroutines;

import java.util.Iterator;

public interface IteratorSource {
    Iterator<Object> iterator();
}
