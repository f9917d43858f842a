/*
 * Describes the view analytics event, schema prileNo_view, carrying only the order context.
 */
package app.prileno.analytics

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class ViewEvent(
    private val orderId: String,
) : SimpleEvent(
    schema = eventSchemaUri("prileNo_view"),
    team = Team.Core,
    contexts =
        listOf(
            orderContext(orderId),
        ),
) {
    /**
     * The label gives only the order id, not the schema or contexts.
     */
    override fun toString(): String = "View(orderId=$orderId)"
}
