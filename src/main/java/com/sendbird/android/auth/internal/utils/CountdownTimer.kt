package com.sendbird.android.auth.internal.utils

/**
 * Runs onExpired once, delay ms after it is made, unless cancelled first; isExpired tells whether
 * the delay has run out.
 */
internal class CountdownTimer(delay: Long, onExpired: () -> Unit) {
    private val endsAt = System.currentTimeMillis() + delay
    private val timer = ScheduledTimer("cdt", delay) { onExpired() }.also { it.start() }

    val isExpired: Boolean get() = System.currentTimeMillis() >= endsAt

    fun cancel() = timer.stop(false)
}

// A duration in ms as the connection's logs show it.
internal fun Long.format(): String = "$this ms"
