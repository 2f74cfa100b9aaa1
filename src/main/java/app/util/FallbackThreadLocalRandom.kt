/*
 * impl gives the calling thread its own Random, created on that thread's first call, so threads
 * never share one.
 */
package app.util

/**
 * The platform's default random: one java.util.Random per thread.
 */
class FallbackThreadLocalRandom : AbstractPlatformRandom() {
    private val implStorage = object : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }

    override val impl: java.util.Random
        get() = implStorage.get()!!
}
