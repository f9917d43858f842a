/*
 * Holds two nullable strings, first and second, with data-class equality and copy.
 */
package com.alvotia.internal

internal data class StringPair3(
    val first: String?,
    val second: String?
)
