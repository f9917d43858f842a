/*
 * Builds the analytics event for dismissing an available offer, assigned to the Menu team with a
 * fixed schema.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * The four required contexts pass through unchanged in argument order, so the offer context always
 * comes last.
 */
class OfferAvailableDismissEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxComponent: SelfDescribing,
    cxOffer: SelfDescribing,
) : SimpleEvent(
    schema = "iglu:jet.cust.menu/offerAvailable_dismiss/jsonschema/1-0-0",
    team = Team.Menu,
    contexts = listOf(
        cxPartner,
        cxMenu,
        cxComponent,
        cxOffer,
    ),
)
