/*
 * A length of time given as a value and a TimeUnit, convertible through TimeUnit into milliseconds
 * or whole seconds (truncating).
 */
package com.sendbird.android.auth.internal.utils

import java.util.concurrent.TimeUnit

internal interface TimeInterval {
    val value: Long
    val unit: TimeUnit

    val millis: TimeUtils get() = TimeUtils(unit.toMillis(value))

    val seconds: Seconds get() = Seconds(unit.toSeconds(value))
}
