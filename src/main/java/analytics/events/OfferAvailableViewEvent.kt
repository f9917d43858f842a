/*
 * Builds an offer view event for Team.Menu that lists partner and menu and then each OfferContext
 * value, so two offers give four contexts and none gives two.
 */
package analytics.events

import app.analytics.product.OfferContext
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

class OfferAvailableViewEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxOffer: List<OfferContext>
) : SimpleEvent(
    "iglu:jet.cust.menu/offerAvailable_view/jsonschema/1-0-0",
    Team.Menu,
    listOf(cxPartner, cxMenu) + cxOffer.map { it.value }
)
