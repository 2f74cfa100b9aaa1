package app.util

import j9.c_2
import j9.d_2
import java.lang.reflect.InvocationTargetException

abstract class PlatformSupport {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun addSuppressed(t: Throwable, suppressed: Throwable) {
        val method = SuppressedReflection.addSuppressedMethod
        method?.invoke(t, suppressed)
    }

    open fun defaultPlatformRandom(): d_2 {
        return c_2()
    }
}
