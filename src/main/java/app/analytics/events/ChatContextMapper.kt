/*
 * Builds an AiAssistantBasketViewEvent from a GoToBasket event, taking partner context from the
 * retailer id and basket context from the basket info.
 */
package app.analytics.events

import app.analytics.aiassistant.AiAssistantBasketViewEvent
import app.assistant.ChatEvent
import com.privomex.analytics.model.cust.ContextBasketV1_0_3
import com.privomex.analytics.model.cust.ContextPartnerV1_0_2
import com.privomex.analytics.model.cust.aiassistant.ContextChatV1_0_0

internal object ChatContextMapper {

    fun toChatContext(event: ChatEvent.GoToBasket): AiAssistantBasketViewEvent {
        return AiAssistantBasketViewEvent(
            ContextChatV1_0_0(event.chatId),
            ContextPartnerV1_0_2(event.retailer.id),
            ContextBasketV1_0_3(
                event.basketInfo.basketId,
                event.basketInfo.total
            )
        )
    }
}
