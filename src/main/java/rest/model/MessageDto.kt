/*
 * Holds one chat message's data for JSON mapping via kotlinx.serialization; the JSON key "_id"
 * maps to id, and nullable properties accept JSON null.
 */
package rest.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName fixes the name the serializer reports for this type. Metadata values
 * are Contextual, so the Json instance needs a serializer for Any registered in its
 * SerializersModule, or encoding and decoding them fails.
 */
@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.MessageDto")
data class MessageDto (
    @SerialName("_id") val id: String,
    val authorId: String,
    val role: String,
    val subroles: List<String>?,
    val name: String?,
    val avatarUrl: String?,
    val received: Double,
    val type: String,
    val text: String?,
    val textFallback: String?,
    val altText: String?,
    val payload: String?,
    val metadata: Map<String, @Contextual Any>?,
    val mediaUrl: String?,
    val mediaType: String?,
    val mediaSize: Long?,
    val coordinates: CoordinatesDto?,
    val location: LocationDto?,
    val actions: List<Action2>?,
    val items: List<MessageItemDto>?,
    val displaySettings: DisplaySettingsDto?,
    val blockChatInput: Boolean?,
    val fields: List<Field>?,
    val quotedMessageId: String?,
    val source: MessageSourceDto?,
    val attachmentId: String?,
    val htmlText: String?,
)
