/*
 * Holds mutable per-conversation state: the session, response and flow ids, reasoning buffers
 * keyed by string, and observable session-state and busy flows.
 */
package com.privomex.assistant.sdk.vm

import kotlinx.coroutines.flow.MutableStateFlow

class ConversationSessionState {
    var sessionId: String? = null
    val state = MutableStateFlow<SessionState>(SessionState.NoSession)
    var responseId: String? = null
    var flowId: String? = null
    val reasoningTextBuffers = mutableMapOf<String, StringBuilder>()
    val reasoningBuffers = mutableMapOf<String, ReasoningBuffer>()

    val busy = MutableStateFlow(false)

    /** The chat id that the transcription service files a recording under: the session's id. */
    fun chatId(): String = sessionId ?: ""

    /**
     * Does nothing when newSession is false. Otherwise it clears the ids and both buffer maps and
     * sets state to toState, which defaults to NoSession.
     */
    fun resetSession(newSession: Boolean, toState: SessionState = SessionState.NoSession) {
        if (!newSession) return
        sessionId = null
        state.value = toState
        responseId = null
        flowId = null
        reasoningTextBuffers.clear()
        reasoningBuffers.clear()
    }
}
