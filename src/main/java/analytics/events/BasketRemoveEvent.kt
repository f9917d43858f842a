/*
 * Builds the basket-remove analytics event by handing a fixed schema, the Basket team and the
 * given contexts to SimpleEvent.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * Customization is the only nullable input, and listOfNotNull drops it when absent, so the event
 * carries seven or eight contexts in argument order.
 */
class BasketRemoveEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxProduct: SelfDescribing,
    cxBasket: SelfDescribing,
    cxComponent: SelfDescribing,
    cxFulfilment: SelfDescribing,
    cxApi: SelfDescribing,
    cxCustomization: SelfDescribing?,
) : SimpleEvent(
    schema = "iglu:jet.cust/basket_remove/jsonschema/1-0-0",
    team = Team.Basket,
    contexts = listOfNotNull(
        cxPartner,
        cxMenu,
        cxProduct,
        cxBasket,
        cxComponent,
        cxFulfilment,
        cxApi,
        cxCustomization,
    ),
)
