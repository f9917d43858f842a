/*
 * Holds the options for one send: a reply filter, a handler for the matching event, and a failure
 * callback.
 */
package app.realtime

import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent

class SendConfig {
    var filter: ((ConversationEvent) -> Boolean)? = null
    var responseHandler: (suspend (ConversationEvent) -> Unit)? = null
    var onFailure: ((Throwable) -> Unit)? = null
}
