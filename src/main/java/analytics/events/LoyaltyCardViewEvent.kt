/*
 * Builds the loyalty-card-view analytics event for the GroceryRetailGrowth team, without the
 * submit event's error context.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * The three required contexts go to SimpleEvent in component, partner, menu order.
 */
class LoyaltyCardViewEvent(
    cxComponent: SelfDescribing,
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
) : SimpleEvent(
    schema = "iglu:jet.cust/loyaltyCard_view/jsonschema/1-0-0",
    team = Team.GroceryRetailGrowth,
    contexts = listOfNotNull(
        cxComponent,
        cxPartner,
        cxMenu,
    ),
)
