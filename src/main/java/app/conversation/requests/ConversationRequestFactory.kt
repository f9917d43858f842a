/*
 * Builds an OrderApiInfo from an API name and an optional conversation id, both passed through
 * unchanged.
 */
package app.conversation.requests

import app.basket5.OrderApiInfo

class ConversationRequestFactory {
    fun createRequest(
        apiName: String,
        conversationId: String?,
    ) = OrderApiInfo(
        name = apiName,
        conversationId = conversationId,
    )
}
