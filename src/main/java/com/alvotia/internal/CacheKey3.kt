/*
 * Holds a label, a key selector and a function deriving a default value from an input.
 */
package com.alvotia.internal

internal data class CacheKey3<T, M : Any>(
    val label: String,
    val keySelector: Dispatcher3,
    val defaultValue: (T) -> M
)
