/*
 * Immutable value holding badge text, a color stored as a Long, an alpha and an untilEpochMs
 * timestamp.
 */
package com.privomex.assistant.sdk.ui.realtime

data class BadgeState(
    val text: String,
    val color: Long,
    val alpha: Float,
    val untilEpochMs: Long
)
