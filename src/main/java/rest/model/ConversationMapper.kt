/*
 * Maps a conversations response DTO to the app's pagination model for the current user.
 */
package rest.model

import app.chat.model.ConversationItemBuilder
import app.chat.model.ConversationsPagination

fun ConversationsResponseDto.toConversationList(
    currentUserId: String,
): ConversationsPagination {
    return ConversationsPagination(
        conversations = conversations.map { dto ->
            ConversationItemBuilder.build(
                ConversationItemBuilder.create(
                    conversationDto = dto,
                    userId = currentUserId
                )
            )
        },
        hasMore = conversationsPagination.hasMore
    )
}
