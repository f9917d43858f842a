/*
 * Builds the menu-view analytics event for the Menu team, using schema version 1-0-1 rather than
 * the 1-0-0 of the sibling events.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * Exactly four required contexts are sent in argument order.
 */
class MenuViewEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxFulfilment: SelfDescribing,
    cxApi: SelfDescribing,
) : SimpleEvent(
    schema = "iglu:jet.cust/menu_view/jsonschema/1-0-1",
    team = Team.Menu,
    contexts =
        listOf(
            cxPartner,
            cxMenu,
            cxFulfilment,
            cxApi,
        ),
)
