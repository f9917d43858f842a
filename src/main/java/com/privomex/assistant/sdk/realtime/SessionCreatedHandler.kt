package com.privomex.assistant.sdk.realtime

import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent

/**
 * Helper class to handle session created events
 */
internal class SessionCreatedHandler(
    private val service: RtaCallService
) : suspend (ConversationEvent) -> Unit {
    override suspend fun invoke(conversationEvent: ConversationEvent) {
        // Relies on CreateSessionTask's filter; any other event type throws ClassCastException
        // here.
        val event = conversationEvent as ConversationEvent.SessionCreatedEvent
        
        // Start capturing audio
        println("Starting audio capture...")

        // opens the audio reader
        service.audioReader.startReading()

        // Applied after capture starts so the reader follows the service's current mute state.
        if(service.muted){
            service.audioReader.muted = true
        }

        // forward captured audio chunks to the realtime client
        service.audioReader.base64Flow.collect(AudioAppendCollector(service))
    }
}
