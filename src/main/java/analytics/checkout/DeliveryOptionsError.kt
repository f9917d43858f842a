/*
 * Builds the delivery-options error tracking event for the Visibility team under a fixed iglu
 * schema. The given error context is its only context.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextErrorV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class DeliveryOptionsError(
    private val errorContext: ContextErrorV1_0_0,
) : SimpleEvent(
    schema = "iglu:jet.cust/checkoutDeliveryOptions_error/jsonschema/1-0-0",
    team = Team.Visibility,
    contexts = listOf(
        errorContext
    ),
) {
    companion object
}
