/*
 * Defines the alert-view analytics event for the tip area, sent under the Checkout team with the
 * generic alert_view schema and a component context followed by a content context.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.part.aaap.ContextContentV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class CheckoutTipAlertViewEvent(
    val componentContext: ContextComponentV1_0_1,
    val contentContext: ContextContentV1_0_0
) : SimpleEvent(
    "iglu:jet/alert_view/jsonschema/1-0-0",
    Team.Checkout,
    listOf(componentContext, contentContext)
) {
    companion object
}
