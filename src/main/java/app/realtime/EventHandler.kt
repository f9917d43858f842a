/*
 * Base class for suspend handlers of one event type; the connection is assigned to it before each
 * call.
 */
package app.realtime

import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent

abstract class EventHandler<E : ConversationEvent> {
    lateinit var communication: RealtimeServerConnection
    abstract suspend fun handle(event: E)
}
