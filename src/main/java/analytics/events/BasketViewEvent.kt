/*
 * Builds the basket-view analytics event from five required contexts, tagged with the Basket team
 * and a fixed schema.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * Every parameter is non-null, so plain listOf is enough and the five contexts keep argument
 * order.
 */
class BasketViewEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxBasket: SelfDescribing,
    cxFulfilment: SelfDescribing,
    cxApi: SelfDescribing,
) : SimpleEvent(
        schema = "iglu:jet.cust/basket_view/jsonschema/1-0-0",
        team = Team.Basket,
        contexts =
            listOf(
                cxPartner,
                cxMenu,
                cxBasket,
                cxFulfilment,
                cxApi,
            ),
    )
