package androidx.activity;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import androidx.fragment.app.b0_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers for linear scaling, reading a list from its end, building strings and releasing
 * resources. Most string helpers start a fresh StringBuilder from a prefix and append values by
 * their toString forms. appendViewText and appendBoth instead write into the builder passed in
 * before returning its whole text. closeResource picks its release action from the runtime type of
 * its argument.
 */
public abstract class MiscUtils {
    /**
     * Linear mapping, e.g. input 5, inMin 2, scale 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleAndOffset(float input, float inMin, float scale, float offset) {
        return (input - inMin) * scale + offset;
    }

    /**
     * Calls getClass on the element only to force a NullPointerException when it is null. An index
     * out of range throws from get. The ClassCastException is returned, not thrown, so the caller
     * decides whether to throw it.
     */
    public static ClassCastException createCastException(int index, ArrayList<?> list) {
        list.get(index).getClass();
        return new ClassCastException();
    }

    public static ClassCastException createIteratorCastException(Iterator<?> iterator) {
        // Advances the iterator by one element, which throws NoSuchElementException when it is
        // exhausted, then returns an exception without throwing it.
        iterator.next().getClass();
        return new ClassCastException();
    }

    public static Object getFromEnd(int positionFromEnd, ArrayList<?> list) {
        // positionFromEnd counts from the end: 1 gives the last element, while 0 or more than size
        // throws IndexOutOfBoundsException.
        return list.get(list.size() - positionFromEnd);
    }

    public static String appendInt(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendViewText(RecyclerView recyclerview, StringBuilder stringBuilder) {
        // Appends a description that starts with a space and holds the class name, hex identity
        // hash, adapter, layout manager and context. The caller's builder keeps this appended
        // text.
        stringBuilder.append(" " + recyclerview.getClass().getName() + "@" + Integer.toHexString(recyclerview.hashCode())
                + ", adapter:" + recyclerview.getAdapter() + ", layout:" + recyclerview.getLayoutManager()
                + ", context:" + recyclerview.getContext());
        return stringBuilder.toString();
    }

    public static String appendClassName(Class<?> viewClass, String prefix) {
        return new StringBuilder(prefix).append(viewClass).toString();
    }

    public static String concatWithFragment(String prefix, b0_2 fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatThree(String str1, String str2, String str3) {
        return new StringBuilder(str1).append(str2).append(str3).toString();
    }

    public static String appendBoth(StringBuilder stringBuilder, String first, String second) {
        // Mutates the caller's builder, so repeated calls keep adding to the same text.
        stringBuilder.append(first);
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    public static StringBuilder newConcatBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static void closeResource(AutoCloseable resource) throws Exception {
        if (resource instanceof  AutoCloseable) {
            resource.close();
        } else if (resource instanceof ExecutorService) {
            ExecutorService es = (ExecutorService)resource;
            // The common pool is left alone because it ignores shutdown and never terminates, so
            // waiting on it would block forever.
            if (es != ForkJoinPool.commonPool()) {
                boolean terminated = es.isTerminated();
                if (!terminated) {
                    es.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            // Waits in one-day slices and loops until the executor reports
                            // termination.
                            terminated = es.awaitTermination(1, TimeUnit.DAYS);
                        } catch (InterruptedException interruptedException) {
                            // The first interrupt escalates to shutdownNow. Later interrupts are
                            // absorbed and the loop keeps waiting.
                            if (!interrupted) {
                                es.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        // Restores the interrupt status swallowed above so that callers further up
                        // can still see it.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if (resource instanceof TypedArray) {
            ((TypedArray)resource).recycle();
        } else if (resource instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever)resource).release();
        } else if (resource instanceof MediaDrm) {
            ((MediaDrm)resource).release();
        } else {
            // Types with no known release action are rejected.
            throw new IllegalArgumentException();
        }
    }

    public static String concatPair(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }
}
