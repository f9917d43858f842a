/*
 * Builds a discovery component view event for a caller-chosen team, with the component, partner,
 * menu and API contexts in that order and no product contexts.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

class DiscoveryComponentViewEvent(
    cxDiscoveryComponent: SelfDescribing,
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxApi: SelfDescribing,
    team: Team
) : SimpleEvent(
    "iglu:jet.cust.discovery/discoveryComponent_view/jsonschema/1-0-0",
    team,
    listOf(cxDiscoveryComponent, cxPartner, cxMenu, cxApi)
)
