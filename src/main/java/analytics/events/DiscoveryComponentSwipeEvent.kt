/*
 * Builds a discovery component swipe event for whatever team the caller passes, with the
 * component, partner, menu and API contexts first.
 */
package analytics.events

import app.analytics.product.ProductContext
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * Each ProductContext adds its value after the four fixed contexts, in list order, so two products
 * give six contexts and an empty list leaves four.
 */
class DiscoveryComponentSwipeEvent(
    cxDiscoveryComponent: SelfDescribing,
    cxPartner: SelfDescribing,
    cxProducts: List<ProductContext>,
    cxMenu: SelfDescribing,
    cxApi: SelfDescribing,
    team: Team
) : SimpleEvent(
    "iglu:jet.cust.discovery/discoveryComponent_swipe/jsonschema/1-0-0",
    team,
    listOf(cxDiscoveryComponent, cxPartner, cxMenu, cxApi) + cxProducts.map { it.value }
)
