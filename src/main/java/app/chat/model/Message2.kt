/*
 * Holds a serializable chat message whose equality, hash and text form all come from
 * EssentialMessageData rather than from every field. A hand-written copy rebuilds it with chosen
 * fields replaced, and create builds a new message from content with a random id.
 */
package app.chat.model

import java.time.LocalDateTime
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import zendesk.core.android.internal.toTimestamp

@Serializable
@SerialName("zendesk.conversationkit.android.model.Message")
class Message2(
    val id: String,
    val author: MessageAuthor,
    val status: MessageStatus,
    @Contextual val created: LocalDateTime?,
    @Contextual val received: LocalDateTime,
    val beforeTimestamp: Double,
    val content: MessageContent,
    val metadata: Map<String, @Contextual Any>?,
    val sourceId: String?,
    val localId: String,
    val payload: String?,
) {
    /**
     * Uses created when present, else received, which is never null.
     */
    val effectiveTime: LocalDateTime get() = created ?: received

    /**
     * A null participant matches only an author whose userId is null.
     */
    fun isAuthoredBy(participant: Participant?) =
        author.userId == participant?.userId

    /**
     * Every parameter defaults to this message's current value.
     */
    fun copy(
        id: String = this.id,
        author: MessageAuthor = this.author,
        status: MessageStatus = this.status,
        created: LocalDateTime? = this.created,
        received: LocalDateTime = this.received,
        beforeTimestamp: Double = this.beforeTimestamp,
        content: MessageContent = this.content,
        metadata: Metadata? = this.metadata,
        sourceId: String? = this.sourceId,
        localId: String = this.localId,
        payload: String? = this.payload,
    ) =
        Message2(
            id = id,
            author = author,
            status = status,
            created = created,
            received = received,
            beforeTimestamp = beforeTimestamp,
            content = content,
            metadata = metadata,
            sourceId = sourceId,
            localId = localId,
            payload = payload,
        )

    // Equality, hashing and the text form rest on the essential message data only
    val essentials: EssentialMessageData get() = EssentialMessageData(this)

    /**
     * Messages whose essentials match are equal even if other fields differ, and hashCode uses the
     * same essentials so the two stay consistent.
     */
    override fun equals(other: Any?) = other is Message2 && this.essentials == other.essentials

    override fun hashCode() = essentials.hashCode()

    /**
     * Every occurrence of EssentialMessageData in the text becomes Message.
     */
    override fun toString() = essentials.toString().replace("EssentialMessageData", "Message")

    companion object {
        fun create(
            content: MessageContent,
            createdTime: LocalDateTime = LocalDateTime.now(),
            metadata: Metadata = emptyMap(),
            payload: String? = null,
        ): Message2 {
            // The same UUID fills both id and localId, so a new message has the two equal.
            val messageId = UUID.randomUUID().toString()

            // The created and received fields both take createdTime, and beforeTimestamp treats
            // toTimestamp() as milliseconds and truncates to whole seconds before becoming a
            // Double, so 1500 ms gives 1.0.
            return Message2(
                id = messageId,
                author = MessageAuthor(),
                status = MessageStatus.DefaultStatus(),
                created = createdTime,
                received = createdTime,
                beforeTimestamp = TimeUnit.MILLISECONDS.toSeconds(createdTime.toTimestamp()).toDouble(),
                content = content,
                metadata = metadata,
                sourceId = null,
                localId = messageId,
                payload = payload,
            )
        }
    }
}
