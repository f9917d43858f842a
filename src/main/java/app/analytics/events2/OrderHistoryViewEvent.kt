/*
 * Defines the order history view event, which has a fixed schema and one component context added
 * after construction.
 */
package app.analytics.events2

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal class OrderHistoryViewEvent(
    componentContext: ContextComponentV1_0_1
) : SimpleEvent(
    schema = "iglu:jet.cust.afterorder/orderHistory_view/jsonschema/1-0-0",
    team = Team.Orders
) {
    init {
        // The component context is appended in init, after the SimpleEvent constructor has run.
        this.contexts += componentContext
    }
}
