/*
 * Builds a group order cancel event from the basket, partner and menu contexts, and uses
 * Team.Consolidations when the caller gives no team.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

class GroupOrderCancelEvent(
    cxBasket: SelfDescribing,
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    team: Team = Team.Consolidations
) : SimpleEvent(
    "iglu:jet.cust/groupOrder_cancel/jsonschema/1-0-0",
    team,
    listOf(cxBasket, cxPartner, cxMenu)
)
