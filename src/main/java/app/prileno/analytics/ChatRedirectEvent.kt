package app.prileno.analytics

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Uses schema name prileNoDorleNia_select; the only context attached is the order id.
 */
data class ChatRedirectEvent(
    private val orderId: String,
) : SimpleEvent(
    schema = eventSchemaUri("prileNoDorleNia_select"),
    team = Team.Core,
    contexts =
        listOf(
            orderContext(orderId),
        ),
) {
    override fun toString(): String = "ChatRedirect(orderId=$orderId)"
}
