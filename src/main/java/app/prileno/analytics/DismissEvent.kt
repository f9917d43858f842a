/*
 * Describes the dismiss analytics event under schema prileNo_dismiss, attaching a view-time
 * context built from the duration, followed by the order context.
 */
package app.prileno.analytics

import com.privomex.analytics.model.ContextContentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * durationMs may be null; it is handed to viewTime unchanged.
 */
data class DismissEvent(
    private val durationMs: Int?,
    private val orderId: String,
) : SimpleEvent(
    schema = eventSchemaUri("prileNo_dismiss"),
    team = Team.Core,
    contexts =
        listOf(
            ContextContentV1_0_1(viewTime = durationMs),
            orderContext(orderId),
        ),
) {
    override fun toString(): String = "Dismiss(durationMs=$durationMs, orderId=$orderId)"
}
