/*
 * Builds the loyalty-card-remove analytics event for the GroceryRetailGrowth team from component,
 * partner and menu contexts.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * No parameter is nullable, so listOfNotNull always yields these three contexts in this order.
 */
class LoyaltyCardRemoveEvent(
    cxComponent: SelfDescribing,
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
) : SimpleEvent(
    schema = "iglu:jet.cust/loyaltyCard_remove/jsonschema/1-0-0",
    team = Team.GroceryRetailGrowth,
    contexts = listOfNotNull(
        cxComponent,
        cxPartner,
        cxMenu,
    ),
)
