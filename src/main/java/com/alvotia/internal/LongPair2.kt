/*
 * Pair of two nullable Long values, compared and copied as a data class.
 */
package com.alvotia.internal

data class LongPair2(
    val first: Long?,
    val second: Long?
)
