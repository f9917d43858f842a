package com.privomex.assistant.sdk.realtime

import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper class to collect audio data and append it to the realtime client
 */
internal class AudioAppendCollector(
    private val service: RtaCallService
) : FlowCollector<String> {
    /**
     * Each collected chunk is sent as its own append command, in collection order.
     */
    override suspend fun emit(value: String) {
        service.rtaRealtimeServerConnection.send(ConversationCommand.InputAudioBufferAppendCommand(value))
    }
}
