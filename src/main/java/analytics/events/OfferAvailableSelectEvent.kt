/*
 * Builds an offer select event for Team.Menu that lists partner, menu and offer first and then
 * each product's value, so an empty product list leaves three contexts.
 */
package analytics.events

import app.analytics.product.ProductContext
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

class OfferAvailableSelectEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxOffer: SelfDescribing,
    cxProducts: List<ProductContext>
) : SimpleEvent(
    "iglu:jet.cust.menu/offerAvailable_select/jsonschema/1-0-0",
    Team.Menu,
    listOf(cxPartner, cxMenu, cxOffer) + cxProducts.map { it.value }
)
