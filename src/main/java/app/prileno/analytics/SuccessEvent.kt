package app.prileno.analytics

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * The schema name is prileNo_completed, so it differs from the Success label in toString.
 */
data class SuccessEvent(
    private val orderId: String,
) : SimpleEvent(
    schema = eventSchemaUri("prileNo_completed"),
    team = Team.Core,
    contexts =
        listOf(
            orderContext(orderId),
        ),
) {
    override fun toString(): String = "Success(orderId=$orderId)"
}
