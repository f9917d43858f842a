/*
 * Serializable request body for creating a conversation: its type, intent and client are required,
 * while campaign data, messages, postback and metadata default to null.
 */
package rest.model

import app.chat.model.ConversationType
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because metadata values are typed Any, encoding them needs a contextual serializer for Any
 * registered in the format's serializers module.
 */
@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.CreateConversationRequestDto")
data class CreateConversationRequestDto(
    val type: ConversationType,
    val intent: Intent2,
    val client: Client,
    val signedCampaignData: String? = null,
    val messages: List<MessageDto>? = null,

    val postback: Postback? = null,

    val metadata: Map<String, @Contextual Any>? = null
)
