/*
 * Wraps SequencesKt.iterator so Java code gets a lazy iterator whose items the suspending block
 * yields one at a time, on demand.
 */
package app.coroutines;

import app.functions.SuspendFunction;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;

/**
 * Builds an iterator whose values a suspending block yields (Kotlin's iterator { } builder).
 */
public final class IteratorBuilder {
    public static Iterator<Object> iterator(SuspendFunction block) {
        return SequencesKt.iterator(block);
    }
}
