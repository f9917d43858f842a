package com.alvotia.internal

/**
 * A single timing sample.
 */
data class TimingSample(
    val enabled: Boolean,
    val optedIn: Boolean?,
    val startTime: Long?,
    val endTime: Long?,
    val active: Boolean?,
    val lastSeen: Long?,
    val offset: Long?,
)
