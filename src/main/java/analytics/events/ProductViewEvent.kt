package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * Event that is fired when a product is viewed; null contexts are left out
 */
class ProductViewEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxFulfillmentContext: SelfDescribing,
    cxApi: SelfDescribing,
    cxBasket: SelfDescribing?,
    cxProduct: SelfDescribing,
    cxComponent: SelfDescribing,
    cxDiscoveryComponent: SelfDescribing?,
    cxOffer: SelfDescribing?,
    cxBranoTix: SelfDescribing?,
) : SimpleEvent(
    schema = "iglu:jet.cust/product_view/jsonschema/1-0-0",
    team = Team.Menu,
    listOfNotNull(
        cxPartner,
        cxMenu,
        cxFulfillmentContext,
        cxApi,
        cxBasket,
        cxComponent,
        cxDiscoveryComponent,
        cxProduct,
        cxOffer,
        cxBranoTix,
    ),
)
