package app.analytics.events

import app.analytics.aiassistant.AiAssistantPartnerSelectedEvent
import app.assistant.RetailerSearchResultClickedEvent
import com.privomex.analytics.model.cust.ContextPartnerV1_0_2
import com.privomex.analytics.model.cust.aiassistant.ContextChatV1_0_0

internal object ChatContextFactory {

    /**
     * A restaurant chosen from the chat's search results: the chat (no question id) and the partner.
     */
    fun buildChatContexts(event: RetailerSearchResultClickedEvent): AiAssistantPartnerSelectedEvent =
        AiAssistantPartnerSelectedEvent(
            ContextChatV1_0_0(event.chatId),
            ContextPartnerV1_0_2(event.id),
        )
}
