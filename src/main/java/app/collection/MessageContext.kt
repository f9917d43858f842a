/*
 * Message event context that adds the sending status of the affected messages to the event source;
 * its toString appends the base class text.
 */
package app.collection

import app.messageform.SendingStatus

/**
 * Information object for message-related events.
 */
class MessageContext constructor(
    collectionEventSource: CollectionEventSource,
    val messagesSendingStatus: SendingStatus
) : BaseMessageContext(collectionEventSource) {

    override fun toString(): String {
        return "MessageContext(messagesSendingStatus=$messagesSendingStatus) ${super.toString()}"
    }
}
