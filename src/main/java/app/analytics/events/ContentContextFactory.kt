package app.analytics.events

import app.analytics.aiassistant.AiAssistantViewPartnerRecommendationEvent
import app.assistant.RecommendationsViewEvent
import com.privomex.analytics.model.cust.ContextPartnerV1_0_2
import com.privomex.analytics.model.cust.aiassistant.ContextChatV1_0_0
import com.privomex.analytics.model.part.aaap.ContextContentV1_0_0

internal object ContentContextFactory {

    /**
     * Restaurants recommended in a chat reply, as shown: the chat and its question, the reply as
     * content (its text and the map type it is shown on) and each
     * recommended restaurant as a partner.
     */
    fun buildContentContexts(event: RecommendationsViewEvent): AiAssistantViewPartnerRecommendationEvent =
        AiAssistantViewPartnerRecommendationEvent(
            ContextChatV1_0_0(event.chatId, event.questionId),
            ContextContentV1_0_0(
                name = "recommendations",
                type = event.searchType.name,
                value = event.responseMessage,
            ),
            event.recommendations.retailerRecommendations.map { ContextPartnerV1_0_2(it.retailerId) },
        )
}
