/*
 * Describes a progress indicator keyed by token, with an optional label, a determinate flag, an
 * optional fraction and an untilEpochMs timestamp.
 */
package com.privomex.assistant.sdk.ui.realtime

data class ProgressState(
    val token: String,
    val label: String?,
    val determinate: Boolean,
    val progress0to1: Float?,
    val untilEpochMs: Long
)
