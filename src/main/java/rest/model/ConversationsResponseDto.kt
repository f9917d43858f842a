/*
 * Serializable conversations response; toConversationList reads only its conversations and
 * conversationsPagination fields.
 */
package rest.model

import kotlinx.serialization.Serializable

@Serializable
data class ConversationsResponseDto(
    val settings: Settings2,
    val conversations: List<ConversationDto>,
    val conversationsPagination : ConversationsPaginationDto,
    val appUser: AppUser,
    val appUsers: Map<String, AppUser>,
)
