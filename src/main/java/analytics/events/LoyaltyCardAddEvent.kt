/*
 * Describes the analytics event for adding a loyalty card, attributed to the GroceryRetailGrowth
 * team.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.product.ComponentContext
import app.analytics.product.MenuContext
import app.analytics.product.PartnerContext

class LoyaltyCardAddEvent(
    cxComponent: ComponentContext,
    cxPartner: PartnerContext,
    cxMenu: MenuContext,
) : SimpleEvent(
    schema = "iglu:jet.cust/loyaltyCard_add/jsonschema/1-0-0",
    team = Team.GroceryRetailGrowth,
    contexts = listOfNotNull(cxComponent.value, cxPartner.value, cxMenu.value),
)
