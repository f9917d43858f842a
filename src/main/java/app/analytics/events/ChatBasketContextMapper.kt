/*
 * Builds an AiAssistantBasketAddEvent from a cart interaction. The chat, partner and basket
 * contexts come from the first eventInfo entry, and one product context is made for every entry.
 */
package app.analytics.events

import app.analytics.aiassistant.AiAssistantBasketAddEvent
import app.assistant.ChatEvent
import com.privomex.analytics.model.cust.ContextBasketV1_0_3
import com.privomex.analytics.model.cust.ContextPartnerV1_0_2
import com.privomex.analytics.model.cust.ContextProductV1_0_2
import com.privomex.analytics.model.cust.aiassistant.ContextChatV1_0_0

internal object ChatBasketContextMapper {

    fun toBasketContext(event: ChatEvent.CartInteraction): AiAssistantBasketAddEvent? {
        // An empty eventInfo list returns null instead of an event, so callers must expect no
        // result.
        val eventInfo = event.eventInfo.firstOrNull() ?: return null
        val chat = ContextChatV1_0_0(event.chatId, event.questionId)
        val partner = ContextPartnerV1_0_2(eventInfo.restaurantId)
        // Restaurant, basket id and total come from the first entry only: with three entries
        // holding totals 10, 12 and 15, the basket context gets 10.
        val basket = ContextBasketV1_0_3(eventInfo.basketId, eventInfo.basketTotal)
        val products = event.eventInfo.map { menuItem ->
            ContextProductV1_0_2(
                menuItem.menuItemId,
                menuItem.menuItemPrice,
                menuItem.menuItemQuantity
            )
        }
        return AiAssistantBasketAddEvent(chat, partner, basket, products)
    }
}
