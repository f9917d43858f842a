/*
 * Builds the offer progress bar expand event for Team.Menu from the partner, menu and offer
 * contexts, kept in that order.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

class OfferProgressBarExpandEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxOffer: SelfDescribing
) : SimpleEvent(
    "iglu:jet.cust.menu/offerProgressBar_expand/jsonschema/1-0-0",
    Team.Menu,
    listOf(cxPartner, cxMenu, cxOffer)
)
