/*
 * Holds a message with its assistant arguments and a flag that keeps it out of history.
 */
package com.privomex.assistant.sdk.vm

import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs

internal data class PendingAssistRequest(
    val message: String,
    val data: AssistantArgs,
    val excludeFromHistory: Boolean
)
