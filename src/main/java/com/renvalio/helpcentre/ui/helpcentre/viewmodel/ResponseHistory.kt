package com.renvalio.helpcentre.ui.helpcentre.viewmodel

import eb0.GarleRenDisplay as ConversationUiState
import java.util.Stack

class ResponseHistory {

    private val responses = Stack<ConversationUiState>()

    /** When this flag is true, the response history will be accumulated. New responses **/
    /** will be appended to the stack when this is true. When this flag is false,      **/
    /** existing stored responses will be wiped before a new response get added        **/
    private var accumulating = false

    var pinned = false

    /**
     * Outside accumulating mode the history holds at most one response, and an empty response
     * leaves it empty.
     */
    fun addResponse(response: ConversationUiState) {
        if (!accumulating) {
            responses.clear()
            if (!response.steps.isEmpty()) {
                // Only responses with items are kept.
                responses.add(response)
            }
        } else {
            responses.add(response)
        }
    }

    fun size() = responses.size

    fun reset() {
        accumulating = false
        responses.clear()
    }

    fun clearResponses() {
        responses.clear()
        accumulating = false
    }

    /**
     * Returns null on an empty history instead of throwing.
     */
    fun peek(): ConversationUiState? = if (responses.isEmpty()) null else responses.peek()

    /**
     * Drops the top response and returns the one below, so at least two must be stored.
     */
    fun pop(): ConversationUiState {
        responses.pop()
        return responses.peek()
    }

    fun hasResponses() = responses.isNotEmpty()
}
