package dorlenia.analytics

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.privomex.analytics.model.part.ContextOrderV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Snowplow event for the dorleNia_error schema. The order, customer and component contexts are
 * always attached as extra contexts, in that order.
 */
class DorleNiaErrorEvent(
    orderContext: ContextOrderV1_0_0,
    customerContext: ContextCustomerV1_0_1,
    componentContext: ContextComponentV1_0_1,
) : SimpleEvent(
    schema = SCHEMA_URI,
    team = Team.CustomerCourierInteraction,
    contexts = listOf(orderContext, customerContext, componentContext),
) {
    private companion object {
        const val SCHEMA_URI = "iglu:jet.cust.afterorder/dorleNia_error/jsonschema/1-0-0"
    }
}
