package app.analytics.aiassistant

import com.privomex.analytics.model.cust.ContextPartnerV1_0_2
import com.privomex.analytics.model.cust.aiassistant.ContextChatV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Event triggered when choosing a partner in chat.
 */
internal data class AiAssistantPartnerSelectedEvent(
    private val cxChat: ContextChatV1_0_0,
    private val cxPartner: ContextPartnerV1_0_2,
) : SimpleEvent(
    schema = "iglu:jet.cust/partner_select/jsonschema/1-0-1",
    team = Team.TeamX,
    contexts = listOf(cxChat, cxPartner)
)
