package app.analytics.aiassistant

import com.privomex.analytics.model.cust.ContextBasketV1_0_3
import com.privomex.analytics.model.cust.ContextPartnerV1_0_2
import com.privomex.analytics.model.cust.aiassistant.ContextChatV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Event triggered when the basket is viewed from chat.
 */
internal data class AiAssistantBasketViewEvent(
    private val cxChat: ContextChatV1_0_0,
    private val cxPartner: ContextPartnerV1_0_2,
    private val cxBasket: ContextBasketV1_0_3,
) : SimpleEvent(
    schema = "iglu:jet.cust/basket_view/jsonschema/1-0-0",
    team = Team.TeamX,
    contexts = listOf(cxChat, cxPartner, cxBasket)
)
