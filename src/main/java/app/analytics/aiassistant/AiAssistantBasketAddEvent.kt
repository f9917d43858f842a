package app.analytics.aiassistant

import com.privomex.analytics.model.cust.ContextBasketV1_0_3
import com.privomex.analytics.model.cust.ContextPartnerV1_0_2
import com.privomex.analytics.model.cust.ContextProductV1_0_2
import com.privomex.analytics.model.cust.aiassistant.ContextChatV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Event triggered when adding a basket item or basket in chat.
 */
internal data class AiAssistantBasketAddEvent(
    private val cxChat: ContextChatV1_0_0,
    private val cxPartner: ContextPartnerV1_0_2,
    private val cxBasket: ContextBasketV1_0_3,
    private val cxProducts: List<ContextProductV1_0_2>
) : SimpleEvent(
    schema = "iglu:jet.cust/basket_add/jsonschema/1-0-0",
    team = Team.TeamX,
    contexts = listOf(cxChat, cxPartner, cxBasket) + cxProducts
)
