/*
 * Pairs an Int count named times with an untilEpochMs epoch-millisecond timestamp as an immutable
 * value.
 */
package com.privomex.assistant.sdk.ui.realtime

data class PulseState(
    val times: Int,
    val untilEpochMs: Long
)
