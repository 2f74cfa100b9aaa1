/*
 * Finds the addSuppressed method once, when the companion initialises, and keeps it as a nullable
 * Method that PlatformSupport invokes only when it is present.
 */
package app.util

import java.lang.reflect.Method

/**
 * Reflective accessor for [Throwable.addSuppressed].
 */
abstract class SuppressedReflection {
    companion object {
        @JvmField
        val addSuppressedMethod: Method? = getAddSuppressedMethodOrNull()

        private fun getAddSuppressedMethodOrNull(): Method? {
            val all = Throwable::class.java.methods

            // Requires the name and a single parameter of exactly Throwable, so overloads with
            // other parameter lists are not matched.
            val addSuppressed = all.find { method ->
                method.name == "addSuppressed"
                        && method.parameterTypes.singleOrNull() == Throwable::class.java
            }

            all.find { method ->
                method.name == "getSuppressed"
            }

            return addSuppressed
        }
    }
}
