package logging

import app.assistant.Logger2
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent

/** Logs the realtime call's traffic (debug level): what was sent, received, handled or left unhandled. */
class ConversationLogger(private val tag: String = "RealtimeConversation") {
    fun logSent(command: ConversationCommand) = Logger2.d(tag) { "-> $command" }

    fun logReceived(event: ConversationEvent) = Logger2.d(tag) { "<- $event" }

    fun logHandled(event: ConversationEvent) = Logger2.d(tag) { "handled $event" }

    fun logUnhandled(event: ConversationEvent) = Logger2.d(tag) { "unhandled $event" }

    fun logTimeout(command: ConversationCommand) = Logger2.w(tag) { "no reply to $command" }
}
