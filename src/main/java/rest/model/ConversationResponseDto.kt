/*
 * Holds one decoded conversation reply: the conversation, its app user and a map of app users,
 * plus optional messages.
 */
package rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * hasPrevious is nullable, so callers must handle null as well as true and false.
 */
@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.ConversationResponseDto")
internal data class ConversationResponseDto(
    val conversation: ConversationDto,
    val messages: List<MessageDto>?,
    val hasPrevious: Boolean?,
    val appUser: AppUser,
    val appUsers: Map<String, AppUser>
)
