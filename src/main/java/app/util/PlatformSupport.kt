/*
 * Overridable platform hooks: addSuppressed calls the reflected Throwable method, and the default
 * random source is a new FallbackThreadLocalRandom.
 */
package app.util

import java.lang.reflect.InvocationTargetException

abstract class PlatformSupport {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun addSuppressed(t: Throwable, suppressed: Throwable) {
        // Does nothing when the reflective lookup found no method.
        SuppressedReflection.addSuppressedMethod?.invoke(t, suppressed)
    }

    open fun defaultPlatformRandom(): AbstractPlatformRandom {
        return FallbackThreadLocalRandom()
    }
}
