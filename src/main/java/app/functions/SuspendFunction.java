/*
 * Narrows Kotlin's Function2 to Object types, so Java lambdas can serve as two-argument callbacks
 * or as suspend blocks.
 */
package app.functions;

import kotlin.jvm.functions.Function2;

/**
 * A function of two values (a Kotlin (A, B) -> R, also a suspend block taking its receiver and its
 * continuation): MainActivity's picked-time callback, and the block of the coroutine iterators.
 */
public interface SuspendFunction extends Function2<Object, Object, Object> {
    @Override
    Object invoke(Object first, Object second);
}
