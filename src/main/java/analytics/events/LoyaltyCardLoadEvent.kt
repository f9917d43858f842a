/*
 * Describes the analytics event for a loyalty card load, which carries component, partner and menu
 * contexts plus a separate content context.
 */
package analytics.events

import com.privomex.analytics.model.ContextContentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.product.ComponentContext
import app.analytics.product.MenuContext
import app.analytics.product.PartnerContext

class LoyaltyCardLoadEvent(
    cxComponent: ComponentContext,
    cxPartner: PartnerContext,
    cxMenu: MenuContext,
    cxContent: ContextContentV1_0_1,
) : SimpleEvent(
    schema = "iglu:jet.cust/loyaltyCard_load/jsonschema/1-0-0",
    team = Team.GroceryRetailGrowth,
    contexts = listOfNotNull(cxComponent.value, cxPartner.value, cxMenu.value, cxContent),
)
