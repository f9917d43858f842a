/*
 * Builds the offer progress bar start event for Team.Menu from the partner, menu and offer
 * contexts, kept in that order.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

class OfferProgressBarStartEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxOffer: SelfDescribing
) : SimpleEvent(
    "iglu:jet.cust.menu/offerProgressBar_start/jsonschema/1-0-0",
    Team.Menu,
    listOf(cxPartner, cxMenu, cxOffer)
)
