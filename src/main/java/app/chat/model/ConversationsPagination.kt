package app.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A page of conversations.
 *
 * - [conversations]: the conversations of the current page
 * - [hasMore]: whether more pages are available
 */
@Serializable
@SerialName("zendesk.conversationkit.android.model.ConversationsPagination")
data class ConversationsPagination(
    val conversations: List<Conversation>,
    val hasMore: Boolean
)
