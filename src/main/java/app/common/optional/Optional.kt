/*
 * Sealed wrapper that holds either a value or an explicit absence.
 */
package app.common.optional

import kotlin.Unit

sealed class Optional<out T> {
    data class Value<T>(val value: T) : Optional<T>()

    data class Nothing<T>(val noValue: Unit = Unit) : Optional<T>()
}
