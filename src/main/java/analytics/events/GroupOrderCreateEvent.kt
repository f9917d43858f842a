/*
 * Builds a group order create event from the basket, partner and menu contexts, and uses
 * Team.Consolidations unless the caller passes another team.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

class GroupOrderCreateEvent(
    cxBasket: SelfDescribing,
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    team: Team = Team.Consolidations
) : SimpleEvent(
    "iglu:jet.cust/groupOrder_create/jsonschema/1-0-0",
    team,
    listOf(cxBasket, cxPartner, cxMenu)
)
