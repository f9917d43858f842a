/*
 * Holds a typed entry with nullable timestamp, value and total figures.
 */
package com.alvotia.internal

internal data class TimedAmount(
    val type: String,
    val timestamp: Long?,
    val value: Long?,
    val total: Long?
)
