package com.privomex.assistant.sdk.realtime.uievents

/**
 * Represents a request to change the UI colours.
 *
 * It provides the start, mid and end colour values as [Long]s.
 */
data class RtaUiChangeColorEvent(
    val start: Long,
    val mid: Long,
    val end: Long
) : RtaUiEvent()
