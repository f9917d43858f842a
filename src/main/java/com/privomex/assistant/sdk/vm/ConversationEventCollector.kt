/*
 * Passes each conversation event from the collected flow to the view model's eventHandler.
 */
package com.privomex.assistant.sdk.vm

import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationEventCollector(
    private val viewModel: AssistantViewModel,
) : FlowCollector<ConversationEvent> {
    override suspend fun emit(value: ConversationEvent) {
        onConversationEvent(value)
    }

    private suspend fun onConversationEvent(event: ConversationEvent) {
        // Because handle suspends, the flow does not deliver the next event until this call
        // returns.
        viewModel.eventHandler.handle(event)
    }
}
