package com.sendbird.android.auth.internal.utils

import java.util.concurrent.TimeUnit

/**
 * An interval in milliseconds: what TimeInterval.millis gives, and what Seconds counts a remaining
 * retry-after wait in.
 */
@JvmInline
internal value class TimeUtils(override val value: Long) : TimeInterval {
    override val unit: TimeUnit
        get() = TimeUnit.MILLISECONDS
}
