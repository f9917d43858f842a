/*
 * Builds the menu-search-start analytics event for the Menu team from three required and two
 * optional contexts.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * The discovery component and offer contexts are nullable, and listOfNotNull removes whichever is
 * null. The event therefore carries three to five contexts, required ones first.
 */
class MenuSearchStartEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxFulfilment: SelfDescribing,
    cxDiscoveryComponent: SelfDescribing?,
    cxOffer: SelfDescribing?,
) : SimpleEvent(
    schema = "iglu:jet.cust/menuSearch_start/jsonschema/1-0-0",
    team = Team.Menu,
    contexts =
        listOfNotNull(
            cxPartner,
            cxMenu,
            cxFulfilment,
            cxDiscoveryComponent,
            cxOffer,
        ),
)
