/*
 * Builds the offer-applied analytics event under the menu schema namespace for the Menu team.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * All three contexts are required and are sent as partner, menu, offer.
 */
class OfferAppliedEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxOffer: SelfDescribing,
) : SimpleEvent(
    schema = "iglu:jet.cust.menu/offer_applied/jsonschema/1-0-0",
    team = Team.Menu,
    contexts = listOf(
        cxPartner,
        cxMenu,
        cxOffer,
    ),
)
