/*
 * Defines the delivery code view event, which has the same two contexts as the modal view event
 * but its own schema. Equality comes from the data class and compares the customer and order
 * contexts.
 */
package app.analytics.events2

import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.privomex.analytics.model.cust.ContextOrderV1_0_2
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal data class DeliveryCodeViewEvent(
    private val contextCustomer: ContextCustomerV1_0_1,
    private val contextOrder: ContextOrderV1_0_2,
) : SimpleEvent(
    schema = "iglu:jet.cust.afterorder/deliveryCode_view/jsonschema/1-0-0",
    team = Team.CustomerCourierInteraction,
    contexts = listOf(
        contextCustomer,
        contextOrder
    )
) {
    /**
     * This companion is empty and exists only as a target for companion extension functions.
     */
    companion object
}
