/*
 * Defines the content-view analytics event for tipping, sent under the Checkout team with the
 * generic content_view schema and a component context followed by a tip context.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextTipV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class CheckoutTipContentViewEvent(
    val componentContext: ContextComponentV1_0_1,
    val tipContext: ContextTipV1_0_0
) : SimpleEvent(
    "iglu:jet/content_view/jsonschema/1-0-0",
    Team.Checkout,
    listOf(componentContext, tipContext)
) {
    companion object
}
