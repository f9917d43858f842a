/*
 * Collects the result of one message cache upsert for a collection event source as added, updated
 * and deleted lists. Deleted messages can be merged in afterwards, and hasChanges is true when any
 * of the three lists is non-empty.
 */
package app.collection

import app.messageform.BaseMessage

internal class MessageCacheUpsertResults(
    val collectionEventSource: CollectionEventSource,
    val addedMessages: List<BaseMessage>,
    val updatedMessages: List<BaseMessage>,
    deletedMessages: List<BaseMessage>
) {
    var deletedMessages: List<BaseMessage> = deletedMessages
        private set

    fun addDeletedMessages(deletedMessages: List<BaseMessage>) {
        if (deletedMessages.isEmpty()) {
            return
        }

        // The existing and new deleted messages are merged through an insertion-ordered set, so
        // duplicates (by BaseMessage equality) are dropped and existing entries keep their order
        // ahead of the new ones.
        val deletedMessageSet = this.deletedMessages.toMutableSet()
        deletedMessageSet.addAll(deletedMessages)
        this.deletedMessages = deletedMessageSet.toList()
    }

    fun hasChanges(): Boolean = addedMessages.isNotEmpty() || updatedMessages.isNotEmpty() || deletedMessages.isNotEmpty()

    override fun toString(): String {
        return ("MessageCacheUpsertResults{" +
                "collectionEventSource=" + collectionEventSource +
                ", addedMessages=" + addedMessages +
                ", updatedMessages=" + updatedMessages +
                ", deletedMessages=" + deletedMessages +
                "}")
    }
}
