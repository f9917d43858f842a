package app.chat.model

import java.time.LocalDateTime

/**
 * Data class containing the essential data of a message.
 */
data class EssentialMessageData(
    val id: String,
    val author: MessageAuthor,
    val status: MessageStatus,
    val received: LocalDateTime,
    val created: LocalDateTime?,
    val content: MessageContent,
    val metadata: Map<String, Any>?,
    val sourceId: String?,
    val localId: String
) {
    /**
     * Creates the essential data from a full Message2 object.
     */
    constructor(message: Message2) : this(
        id = message.id,
        author = message.author,
        status = message.status,
        received = message.received,
        created = message.created,
        content = message.content,
        metadata = message.metadata,
        sourceId = message.sourceId,
        localId = message.localId
    )
}
