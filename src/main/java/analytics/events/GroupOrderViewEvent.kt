/*
 * Describes the group order view analytics event, which carries basket, partner and menu contexts.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.product.BasketContext
import app.analytics.product.MenuContext
import app.analytics.product.PartnerContext

class GroupOrderViewEvent(
    cxBasket: BasketContext,
    cxPartner: PartnerContext,
    cxMenu: MenuContext,
    team: Team = Team.Consolidations,
) : SimpleEvent(
    schema = "iglu:jet.cust/groupOrder_view/jsonschema/1-0-0",
    team = team,
    contexts = listOf(cxBasket.value, cxPartner.value, cxMenu.value),
)
