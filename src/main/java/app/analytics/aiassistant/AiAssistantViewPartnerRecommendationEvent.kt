package app.analytics.aiassistant

import com.privomex.analytics.model.part.aaap.ContextContentV1_0_0
import com.privomex.analytics.model.cust.ContextPartnerV1_0_2
import com.privomex.analytics.model.cust.aiassistant.ContextChatV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Event triggered when a recommendation is displayed.
 */
internal data class AiAssistantViewPartnerRecommendationEvent(
    private val cxChat: ContextChatV1_0_0,
    private val cxContent: ContextContentV1_0_0,
    private val cxPartners: List<ContextPartnerV1_0_2>,
) : SimpleEvent(
    schema = "iglu:jet.cust.aiassistant/aiAssistantPartnerRecommendation_view/jsonschema/1-0-0",
    team = Team.TeamX,
    contexts = listOf(cxChat, cxContent) + cxPartners
)
