package app.prileno.analytics

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Uses schema name prileNo_select, which is distinct from the courier chat selection event.
 */
data class OrderDetailsRedirectEvent(
    private val orderId: String,
) : SimpleEvent(
    schema = eventSchemaUri("prileNo_select"),
    team = Team.Core,
    contexts =
        listOf(
            orderContext(orderId),
        ),
) {
    override fun toString(): String = "OrderDetailsRedirect(orderId=$orderId)"
}
