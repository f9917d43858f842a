/*
 * Pairs a chip's string id with an integer count, compared by value.
 */
package com.privomex.assistant.sdk.ui.realtime

internal data class FlowChipInfo(
    val id: String,
    val count: Int,
)
