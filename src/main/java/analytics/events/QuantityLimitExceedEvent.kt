/*
 * Describes the analytics event raised when a product quantity limit is exceeded, carrying only
 * the product context.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.product.ProductContext

/**
 * As a data class, equality covers both the product context and the team. The team defaults to
 * NewMarketEnablement.
 */
data class QuantityLimitExceedEvent(
    val cxProduct: ProductContext,
    val team: Team = Team.NewMarketEnablement,
) : SimpleEvent(
    schema = "iglu:jet.cust/limitQuantity_exceed/jsonschema/1-0-0",
    team = team,
    contexts = listOf(cxProduct.value),
)
