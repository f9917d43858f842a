/*
 * Builds the checkout-select analytics event for the Basket team, passing its fixed schema and
 * four contexts straight to SimpleEvent.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * All four contexts are required, so the list always has exactly four entries in partner, menu,
 * basket, fulfilment order.
 */
class CheckoutSelectEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxBasket: SelfDescribing,
    cxFulfilment: SelfDescribing,
) : SimpleEvent(
        schema = "iglu:jet.cust/checkout_select/jsonschema/1-0-0",
        team = Team.Basket,
        contexts =
            listOf(
                cxPartner,
                cxMenu,
                cxBasket,
                cxFulfilment,
            ),
    )
