package com.privomex.assistant.sdk.realtime.uievents

import realtime.assistant.RtaUiErrorDetails

/**
 * A realtime call's connection or server error, shown by the call screen. The service emits it
 * when connecting fails; the event handler when the server sends an error.
 */
data class ConnectionErrorEvent(val jetEvent: RtaUiErrorDetails) : RtaUiEvent() {
    /** The error's type, code and message. */
    val error: RtaUiErrorDetails get() = jetEvent
}
