package com.privomex.assistant.sdk.realtime.uievents

/**
 * The assistant is working on the user's request; [stepCount] is the number of steps the server
 * reports for it. Ended by [RtaUiWorkingCompleteEvent].
 */
data class RtaUiWorkingEvent(
    val stepCount: Int
) : RtaUiEvent()
