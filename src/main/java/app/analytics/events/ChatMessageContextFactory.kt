package app.analytics.events

import app.analytics.aiassistant.AiAssistantPartnerSelectedEvent
import app.assistant.RetailerRecommendationClickedEvent
import com.privomex.analytics.model.cust.ContextPartnerV1_0_2
import com.privomex.analytics.model.cust.aiassistant.ContextChatV1_0_0

internal object ChatMessageContextFactory {

    /**
     * A recommended restaurant chosen in a chat message: the chat (no question id) and the partner.
     */
    fun buildChatMessageContexts(event: RetailerRecommendationClickedEvent): AiAssistantPartnerSelectedEvent =
        AiAssistantPartnerSelectedEvent(
            ContextChatV1_0_0(event.chatId),
            ContextPartnerV1_0_2(event.retailerId),
        )
}
