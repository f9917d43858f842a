/*
 * Holds a mutable copy of pending messages, plus sent messages to upsert.
 */
package app.collection

import app.messageform.BaseMessage

class PendingMessages(
    _messages: List<BaseMessage> = listOf(),
    upsertToSentMessages: List<BaseMessage> = listOf()
) {
    val messages = _messages.toMutableList()
    val sentMessages = upsertToSentMessages
}
