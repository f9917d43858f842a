/*
 * Defines the order history select event. It does not pass contexts to the SimpleEvent
 * constructor; it adds the order and component contexts afterwards.
 */
package app.analytics.events2

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextOrderV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal class OrderHistorySelectEvent(
    orderContext: ContextOrderV1_0_1,
    componentContext: ContextComponentV1_0_1
) : SimpleEvent(
    schema = "iglu:jet.cust.afterorder/orderHistory_select/jsonschema/1-0-0",
    team = Team.Orders
) {
    init {
        // The init block runs after the superclass constructor, so the two contexts are appended
        // after any contexts the base already holds.
        this.contexts += listOf(orderContext, componentContext)
    }
}
