/*
 * A seconds-based TimeInterval, with helpers for adding intervals and working out how much of a
 * retry-after wait remains.
 */
package com.sendbird.android.auth.internal.utils

import app.log.Logger2
import java.util.concurrent.TimeUnit
import kotlin.math.max

@JvmInline
internal value class Seconds(override val value: Long) : TimeInterval {
    override val unit: TimeUnit
        get() = TimeUnit.SECONDS

    // Time left of this retry-after interval, counted from the given epoch millis.
    fun getRemainingRetryAfter(from: Long): TimeUtils {
        val elapsed = System.currentTimeMillis() - from
        // For value 30 and 12000 ms elapsed, this gives 30000 - 12000 = 18000 ms. Once the wait
        // has passed, the result is clamped to 0.
        val remaining = TimeUtils(max(millis.value - elapsed, 0L))
        Logger2.d("getRemainingRetryAfter: elapsed=$elapsed, remaining=$remaining")
        return remaining
    }

    operator fun plus(other: Seconds): Seconds = Seconds(value + other.value)

    override fun toString() = "Seconds(value=${value})"
}
