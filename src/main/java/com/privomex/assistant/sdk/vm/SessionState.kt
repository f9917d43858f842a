/*
 * Describes a session as a closed set of states: four singleton phases plus cases wrapping a
 * conversation event, a failure, or an upload transcription phase.
 */
package com.privomex.assistant.sdk.vm

import app.upload.UploadState
import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent

/** Session state snapshot. */
sealed class SessionState {
    data object NoSession : SessionState()
    data object CreatingSession : SessionState()
    data object Idle : SessionState()
    data object Working : SessionState()
    data class Event(val event: ConversationEvent) : SessionState()
    /**
     * Not a data class, so equality is by identity.
     */
    class Failed(val throwable: Throwable) : SessionState()
    data class Transcription(val phase: UploadState) : SessionState()

}
