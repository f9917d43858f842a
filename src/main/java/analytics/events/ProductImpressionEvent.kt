package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.product.ProductContext
import app.analytics.product.BranoTixContext
import tracking.SelfDescribing

/**
 * Event that is logged when one or more products are shown to a user
 */
class ProductImpressionEvent(
    cxDiscoveryComponent: SelfDescribing,
    cxProducts: List<ProductContext>,
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxApi: SelfDescribing,
    cxBranoTix: List<BranoTixContext>,
    team: Team,
) : SimpleEvent(
    schema = "iglu:jet.cust/product_impression/jsonschema/1-0-0",
    team = team,
    listOf(cxDiscoveryComponent, cxPartner, cxMenu, cxApi) +
        cxProducts.map { it.value } +
        cxBranoTix.map { it.value },
)
