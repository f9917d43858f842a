package com.privomex.featuremanagement.core.internal.util

/**
 * Source of the current time in milliseconds, replaceable in tests.
 */
interface TimeProvider {
    fun currentTimeMillis(): Long
}

/**
 * [TimeProvider] backed by the system clock.
 */
class SystemTimeProvider : TimeProvider {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
