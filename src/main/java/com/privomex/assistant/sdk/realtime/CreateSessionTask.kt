/*
 * Builds a session-creation command from the call arguments and the client screen size, marks it
 * as coming from an Android client, and sends it over the service's realtime connection. The send
 * is configured so that only a SessionCreatedEvent reaches the response handler, which is a
 * SessionCreatedHandler bound to the same service.
 */
package com.privomex.assistant.sdk.realtime

import http.client2.BeginCallArgs
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import app.realtime.SendConfig

/**
 * Helper class for creating a session with the realtime client
 */
internal class CreateSessionTask(
    private val service: RtaCallService,
    private  val args: BeginCallArgs,
    private val clientScreenWidthPx: Int,
    private val clientScreenHeightPx: Int
) {
    suspend operator fun invoke() {
        val command = ConversationCommand.CreateSessionCommand(
            tenant = args.tenant,
            postcode = args.postcode,
            latitude = args.latitude,
            longitude = args.longitude,
            locale = args.locale,
            timeZoneId = args.timeZoneId,
            clientApp = ConversationCommand.ClientAppType.ANDROID,
            clientScreenWidthPx = clientScreenWidthPx,
            clientScreenHeightPx = clientScreenHeightPx,
            voice = args.voice,
            basketInfo = args.basketInfo
        )

        // Send the command with a configuration block
        service.rtaRealtimeServerConnection.send(command) {
            configureSession(this)
        }
    }

    private fun configureSession(sendConfig: SendConfig) {
        sendConfig.run {
            // SessionCreatedHandler casts its argument to SessionCreatedEvent, so this predicate
            // must keep matching only that type.
            filter = { isSessionCreated(it) }
            responseHandler = SessionCreatedHandler(service)
        }
    }

    private fun isSessionCreated(event: ConversationEvent) = event is ConversationEvent.SessionCreatedEvent
}
