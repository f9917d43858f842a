/*
 * Nullable pair of strings with value equality, which can be destructured into first and second.
 */
package com.alvotia.internal

internal data class StringPair2(
    val first: String?,
    val second: String?,
)
